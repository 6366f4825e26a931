/*
 * Handles a tap on a home banner position. It looks up the banner at that index in the owner
 * fragment's view model, opens its target URL through PageRouter, and then records a click event
 * carrying the banner id.
 */
package app.category;

import androidx.fragment.app.FragmentActivity;

import app.callback.ResultCallback;
import i.a.a.c.router.PageRouter;

import com.renvozo.youyanapp.ui.main.viewmodel.MainFragmentViewModel;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

/**
 * 轮播图点击监听器
 */
public final class BannerClickListener implements ResultCallback<Integer> {
    public final MainFragment owner;

    @Override
    public void onResult(Integer result) {
        int index = ((Number) result).intValue();
        // An index at or past the list size, such as 5 with five banners, skips both routing and
        // tracking.
        if (index < ((MainFragmentViewModel) this.owner.getViewModel()).getBannerList().size()) {
            String targetUrl = ((MainFragmentViewModel) this.owner.getViewModel()).getBannerList().get(index).getTarget_url();
            PageRouter router = PageRouter.INSTANCE;
            FragmentActivity activity = this.owner.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            PageRouter.INSTANCE.routeToPage(activity, targetUrl);
            String bannerId = ((MainFragmentViewModel) this.owner.getViewModel()).getBannerList().get(index).getBanner_id();
            // Tracking runs after routing and reads the same list entry, so the event carries the
            // id of the banner that was opened.
            CommonUtils.trackEventParams("yy_homepage_banner_click", MapsKt.mapOf(new Pair<>("内容ID", bannerId)));
        }

    }

    public BannerClickListener(MainFragment owner) {
        this.owner = owner;
    }
}
