/*
 * Handles a tap on a banner of the quality main page. The callback takes the tapped position and
 * looks that banner up in the view model's current config. It routes the host activity to the
 * banner's target URL and then records a click event with the banner id and position. The lookup
 * goes through config, common config and banner list, and stops without doing anything when any of
 * them, or the banner entry, is null. Every failure, including an out-of-range position, is caught
 * and logged rather than passed to the caller.
 */
package app.mainpage.product.callback;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.goods.QualityProductCommonConfigEntity;
import com.renvozo.rensarix.common.data.goods.QualityProductConfigEntity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityMainViewModel;

import app.callback.ResultCallback;
import i.a.a.c.router.PageRouter;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Pair;

public final class BannerClickCallback implements ResultCallback<Integer> {
    public final QualityMainFragment fragment;

    public BannerClickCallback(QualityMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Integer result) {
        // The position is the banner index: for position 2, the third entry of banner_list is
        // opened and logged with order "2".
        int position = ((Number) result).intValue();
        try {
            QualityProductConfigEntity configEntity = ((QualityMainViewModel) this.fragment.getViewModel()).getConfig().getValue();
            if (configEntity != null) {
                QualityProductCommonConfigEntity common_config = configEntity.getCommon_config();
                if (common_config != null) {
                    List<BannerEntity> banner_list = common_config.getBanner_list();
                    if (banner_list != null) {
                        BannerEntity bannerEntity = banner_list.get(position);
                        if (bannerEntity != null) {
                            PageRouter router = PageRouter.INSTANCE;
                            FragmentActivity activity = QualityMainFragment.getHostActivity(this.fragment);
                            if (activity != null) {
                                // Routing runs before tracking, so an exception while routing
                                // means the click event is never sent.
                                PageRouter.INSTANCE.routeToPage(activity, bannerEntity.getTarget_url());
                                String bannerId = bannerEntity.getBanner_id();
                                CommonUtils.trackEventParams("yy_yx_channel_first_p_banner_click", MapsKt.mapOf(new Pair[]{new Pair<>("bannerID", bannerId), new Pair<>("banner次序", String.valueOf(position))}));
                                return;
                            }
                            // No host activity: the thrown null error is logged below
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e(e);
        }
    }
}
