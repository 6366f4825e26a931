/*
 * Sends a tracking event carrying the tapped tab's title from the favorites screen's tab strip,
 * and does so for new selections and reselections alike.
 */
package app.favorite.ui;

import com.renvozo.rensarix.mainpage.ui.user.view.MyFavoriteActivity;

import app.common.util2.CommonUtils;

import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;

public final class FavoriteTabSelectListener implements OnTabSelectListener {
    public final MyFavoriteActivity activity;

    public FavoriteTabSelectListener(MyFavoriteActivity myFavoriteActivity) {
        this.activity = myFavoriteActivity;
    }

    @Override
    public void onTabReselect(int position) {
        // titles.get throws for a position outside the list. The catch logs that error, and any
        // tracking failure, so a tap never crashes the screen.
        try {
            CommonUtils.trackEventWithParam("my_collect_page_tab_click", "tab\u7c7b\u578b", this.activity.titles.get(position));
        } catch (Exception exception) {
            LogUtils.e(exception);
        }
    }

    @Override
    public void onTabSelect(int position) {
        // A new selection is tracked exactly like a reselection.
        onTabReselect(position);
    }
}
