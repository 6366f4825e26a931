/*
 * Handles a tap on a home banner by its index. It opens the banner's target URL through PageRouter
 * and logs a click event that carries the banner ID. Both values are read from the view model's
 * current banner list.
 */
package app.index.screen;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;

import i.a.a.c.router.PageRouter;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

public final class BannerClickListener implements ResultCallback<Integer> {
    public final HomeFragment fragment;

    public BannerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Integer it) {
        int index = it;
        // Only the upper bound is checked, so with three banners an index of 3 or more does
        // nothing.
        if (index < fragment.getViewModel().getBanners().size()) {
            String targetUrl = fragment.getViewModel().getBanners().get(index).getTarget_url();
            PageRouter.INSTANCE.routeToPage(fragment.requireActivity(), targetUrl);
            String bannerId = fragment.getViewModel().getBanners().get(index).getBanner_id();
            CommonUtils.trackEventParams("yy_homepage_banner_click", MapsKt.mapOf(new Pair<>("内容ID", bannerId)));
        }
    }
}
