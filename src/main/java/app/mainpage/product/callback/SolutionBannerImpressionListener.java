/*
 * Tracks a banner impression by index. It looks up that banner in the view model's current banner
 * data and, when found, sends an impression event with its banner ID. Nothing happens when the
 * data or list is missing.
 */
package app.mainpage.product.callback;

import kotlin.collections.MapsKt;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;



import java.util.List;

import kotlin.Pair;

public final class SolutionBannerImpressionListener implements ResultCallback<Integer> {
    public final SolutionActivity activity;

    public SolutionBannerImpressionListener(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public void onResult(Integer num) {
        int intValue = num.intValue();
        BannerListEntity bannerListEntity = ((SolutionViewModel) this.activity.getViewModel()).getBannerData().getValue();
        List<BannerEntity> banner_list;
        BannerEntity bannerEntity;
        // Banner data and its list may both be null; either case leaves bannerEntity null and
        // skips tracking.
        if (bannerListEntity != null && (banner_list = bannerListEntity.getBanner_list()) != null) {
            // The index must lie within banner_list, since get is called without a range check.
            bannerEntity = banner_list.get(intValue);
        } else {
            bannerEntity = null;
        }
        if (bannerEntity != null) {
            String banner_id = bannerEntity.getBanner_id();
            CommonUtils.trackEventParams("all_project_list_page_banner_impression", MapsKt.mapOf(new Pair<>("bannerID", banner_id)));
        }
    }
}
