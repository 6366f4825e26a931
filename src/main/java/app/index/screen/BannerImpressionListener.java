/*
 * Logs an impression event for the banner shown at a given index, tagged with that banner's ID
 * from the view model's current list.
 */
package app.index.screen;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class BannerImpressionListener implements ResultCallback<Integer> {
    public final HomeFragment fragment;

    public BannerImpressionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Integer it) {
        int index = it;
        // An index past the end of the banner list, such as 5 when there are only three banners,
        // is ignored.
        if (index < fragment.getViewModel().getBanners().size()) {
            String bannerId = fragment.getViewModel().getBanners().get(index).getBanner_id();
            // A missing ID is logged as an empty string, so the event parameter map never holds
            // null.
            if (bannerId == null) {
                bannerId = "";
            }
            CommonUtils.trackEventParams("yy_homepage_banner_impression", MapsKt.mapOf(new Pair<>("内容ID", bannerId)));
        }
    }
}
