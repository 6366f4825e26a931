/*
 * Logs a feed tab click whenever a tab is selected or reselected, naming the tab by its position.
 */
package app.index.screen;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class FeedTabLogListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    public FeedTabLogListener() {
    }

    @Override
    public void onTabSelect(int position) {
        // Selection and reselection log the same event.
        onTabReselect(position);
    }

    @Override
    public void onTabReselect(int position) {
        // Only position 0 gets the first label; any other position, such as 1 or 2, gets the
        // second.
        String label = position == 0 ? "经验分享" : "推荐商品";
        CommonUtils.trackEventParams("yy_homepage_feed_tab_click", MapsKt.mapOf(new Pair<>("tab名称", label)));
    }
}
