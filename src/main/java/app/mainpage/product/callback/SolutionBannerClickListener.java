/*
 * Handles a banner click by index. It looks up that banner in the view model's current banner data
 * and routes to its target URL. When the banner or its URL is missing, the target is an empty
 * string. When the banner was found, it also tracks a click event carrying its banner ID.
 */
package app.mainpage.product.callback;

import kotlin.collections.MapsKt;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.SolutionViewModel;



import java.util.List;

import kotlin.Pair;

public final class SolutionBannerClickListener implements ResultCallback<Integer> {
    public final SolutionActivity activity;

    public SolutionBannerClickListener(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public void onResult(Integer num) {
        int intValue = num.intValue();
        BannerListEntity bannerListEntity = ((SolutionViewModel) this.activity.getViewModel()).getBannerData().getValue();
        List<BannerEntity> banner_list;
        BannerEntity bannerEntity;
        // The index is passed to get without a range check, so it must lie within banner_list.
        if (bannerListEntity != null && (banner_list = bannerListEntity.getBanner_list()) != null) {
            bannerEntity = banner_list.get(intValue);
        } else {
            bannerEntity = null;
        }
        String target_url;
        if (bannerEntity == null || (target_url = bannerEntity.getTarget_url()) == null) {
            target_url = "";
        }
        // Routing is requested even when no banner was found; only the tracking step below depends
        // on the lookup.
        PageRouter.INSTANCE.routeToPage(this.activity, target_url);
        if (bannerEntity != null) {
            String banner_id = bannerEntity.getBanner_id();
            // The ID is sent as read, so a null banner_id is tracked as null.
            CommonUtils.trackEventParams("all_project_list_page_banner_click", MapsKt.mapOf(new Pair<>("bannerID", banner_id)));
        }
    }
}
