package app.index.screen;

import app.common.util2.CommonUtils;

import i.b0.d.p5.g1_2;

import kotlin.Pair;

public final class FeedTabLogListener implements i.l.a.g.b {
    public FeedTabLogListener() {
    }

    @Override
    public void w(int i) {
    }

    @Override
    public void v0(int i) {
        // Only index 0 is the experience-sharing tab. Every other index is logged as the product
        // tab.
        String label = i == 0 ? "经验分享" : "推荐商品";
        CommonUtils.trackEventParams("yy_homepage_feed_tab_click", g1_2.Q0(new Pair<>("tab名称", label)));
    }
}
