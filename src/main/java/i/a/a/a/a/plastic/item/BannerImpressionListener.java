/*
 * Logs an impression event with the banner's id each time the banner reports a page index.
 */
package i.a.a.a.a.plastic.item;

import kotlin.collections.MapsKt;

import app.common.util2.CommonUtils;
import app.callback.ResultCallback;

import com.renvozo.rensarix.common.data.BannerListEntity;

import kotlin.Pair;

public final class BannerImpressionListener implements ResultCallback {
    public final BannerListEntity item;

    public BannerImpressionListener(BannerListEntity bannerListEntity) {
        this.item = bannerListEntity;
    }

    @Override
    public void onResult(Object obj) {
        // The Number value is the page index into the same entity's banner_list, so index 1 logs
        // the second banner's id.
        CommonUtils.trackEventParams("mock_shaping_report_page_banner_impression", MapsKt.mapOf(new Pair<>("bannerID", this.item.getBanner_list().get(((Number) obj).intValue()).getBanner_id())));
    }
}
