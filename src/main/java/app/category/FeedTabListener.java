/*
 * Reports feed tab clicks to event tracking, treating a first selection and a reselection the same
 * way.
 */
package app.category;

import app.common.util2.CommonUtils;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.flyco.tablayout.listener.OnTabSelectListener;
import java.util.Map;
import kotlin.Pair;

public final class FeedTabListener implements OnTabSelectListener {
    @Override
    public void onTabSelect(int position) {
        // Selection delegates to reselection, so both paths send the identical tracking event.
        onTabReselect(position);
    }

    @Override
    public void onTabReselect(int position) {
        String tab_name;
        // Only position 0 gets the first label; every other position, including any third tab,
        // gets the second.
        tab_name = position == 0 ? "经验分享" : "推荐商品";
                Map params = MapsKt.mapOf(new Pair("tab名称", tab_name));

                CommonUtils.trackEventParams("yy_homepage_feed_tab_click", params);

    }

    public FeedTabListener() {
    }

}
