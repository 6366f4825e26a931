/*
 * Records an impression event for a shown banner position, using the banner id read from the owner
 * fragment's view model list.
 */
package app.category;

import app.common.util2.CommonUtils;

import app.callback.ResultCallback;

import com.renvozo.youyanapp.ui.main.viewmodel.MainFragmentViewModel;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

/**
 * 轮播图曝光监听器
 */
public final class BannerImpressionListener implements ResultCallback<Integer> {
    public final MainFragment owner;

    @Override
    public void onResult(Integer index) {
        int position = ((Number) index).intValue();
        // A position at or past the current banner count is ignored, so no event is sent for an
        // entry the list no longer holds.
        if (position < ((MainFragmentViewModel) this.owner.getViewModel()).getBannerList().size()) {
            String bannerId = ((MainFragmentViewModel) this.owner.getViewModel()).getBannerList().get(position).getBanner_id();
            CommonUtils.trackEventParams("yy_homepage_banner_impression", MapsKt.mapOf(new Pair<>("内容ID", bannerId)));
        }

    }

    public BannerImpressionListener(MainFragment owner) {
        this.owner = owner;
    }
}
