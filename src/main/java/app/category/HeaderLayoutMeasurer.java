/*
 * Runnable that finds the fragment's root linear layout and stores its height as the fragment's
 * root height.
 */
package app.category;

import android.widget.LinearLayout;

import app.ids.ViewIds;
import com.renvozo.youyanapp.ui.main.view.MineFragment;

public final class HeaderLayoutMeasurer implements Runnable {
    public final MineFragment fragment;

    @Override
    public final void run() {
        LinearLayout linearLayout;
        linearLayout = (LinearLayout) fragment.requireView().findViewById(ViewIds.mMineRootView);
        // A missing view stores null rather than 0; MineOffsetListener throws on a null root
        // height.
        fragment.setRootHeight(linearLayout != null ? linearLayout.getHeight() : null);

    }

 public HeaderLayoutMeasurer(MineFragment mineFragment){

    fragment=mineFragment ;

}
    }
