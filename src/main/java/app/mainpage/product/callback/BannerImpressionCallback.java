/*
 * Records an impression event for the banner at a given position of the quality main page, reading
 * the banner id from the view model's current config. Unlike the click handler, it never
 * navigates, and it still sends the event when the id cannot be found.
 */
package app.mainpage.product.callback;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.goods.QualityProductCommonConfigEntity;
import com.renvozo.rensarix.common.data.goods.QualityProductConfigEntity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityMainViewModel;

import app.callback.ResultCallback;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Pair;

public final class BannerImpressionCallback implements ResultCallback<Integer> {
    public final QualityMainFragment fragment;

    public BannerImpressionCallback(QualityMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Integer result) {
        int position = ((Number) result).intValue();
        try {
            QualityProductConfigEntity configEntity = ((QualityMainViewModel) this.fragment.getViewModel()).getConfig().getValue();
            QualityProductCommonConfigEntity common_config;
            List<BannerEntity> banner_list;
            BannerEntity bannerEntity;
            String bannerId;
            // A null config, common config, banner list, entry or id falls back to an empty id, so
            // the event is sent with only the position. An index outside the list throws instead
            // and is logged, and nothing is sent.
            if (configEntity == null || (common_config = configEntity.getCommon_config()) == null || (banner_list = common_config.getBanner_list()) == null || (bannerEntity = banner_list.get(position)) == null || (bannerId = bannerEntity.getBanner_id()) == null) {
                bannerId = "";
            }
            CommonUtils.trackEventParams("yy_yx_channel_first_p_banner_impression", MapsKt.mapOf(new Pair[]{new Pair<>("bannerID", bannerId), new Pair<>("banner次序", String.valueOf(position))}));
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e(e);
        }
    }
}
