/*
 * Timer task that refreshes the guess list adapter and increments the fragment's app bar offset.
 * It only acts while that offset is at most 0 or the like section is shown.
 */
package app.category;

import card.listener.CardAdapter;
import com.renvozo.youyanapp.ui.main.view.MineFragment;

import java.util.TimerTask;

public final class MineRefreshTask extends TimerTask {
    public final MineFragment fragment;

    @Override
    public void run() {
        if ((fragment.getAppBarOffset() <= 0) || fragment.getLikeShown()) {
                // The increment comes before the refresh. With likeShown false and a starting
                // offset of 0, the first run sets it to 1 and later runs return.
                fragment.setAppBarOffset(fragment.getAppBarOffset() + 1);
                MineGuessFragment mineGuessFragment=fragment.getGoodFragment();
                CardAdapter guessHelper = mineGuessFragment.guessAdapter;
                if (guessHelper != null) {
                        guessHelper.refresh();
                }

        } else {
            return;
        }
    }

 public MineRefreshTask(MineFragment mineFragment){

    fragment=mineFragment ;

}
    }
