package app.category;

import app.common.util2.CommonUtils;
import i.b0.d.p5.g1_2;
import i.l.a.g.b;
import java.util.Map;
import kotlin.Pair;

public final class FeedTabListener implements b {
    @Override
    public void w(int position) {
    }

    @Override
    public void v0(int position) {
        String tab_name;
        // Position 0 is reported as the first tab; every other position counts as the second tab.
        tab_name = position == 0 ? "经验分享" : "推荐商品";
                Map params = g1_2.Q0(new Pair("tab名称", tab_name));

                // Sent on each tab click.
                CommonUtils.trackEventParams("yy_homepage_feed_tab_click", params);

    }

    public FeedTabListener() {
    }

}
