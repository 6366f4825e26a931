/*
 * Handles a banner tap. The callback value is the tapped page index, which is used to find the
 * banner, route to its target URL and log a click event carrying its id.
 */
package i.a.a.a.a.plastic.item;

import kotlin.collections.MapsKt;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import app.callback.ResultCallback;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.BannerListEntity;

import kotlin.Pair;

public final class BannerClickListener implements ResultCallback {
    public final BannerListEntity item;
    public final BannerDelegate delegate;

    public BannerClickListener(BannerDelegate bannerDelegate, BannerListEntity bannerListEntity) {
        this.delegate = bannerDelegate;
        this.item = bannerListEntity;
    }

    @Override
    public void onResult(Object obj) {
        int intValue = ((Number) obj).intValue();
        // The index matches banner_list order because BannerDelegate builds the image list in that
        // same order; an out-of-range index throws.
        BannerEntity bannerEntity = this.item.getBanner_list().get(intValue);
        PageRouter.INSTANCE.routeToPage(this.delegate.context, bannerEntity.getTarget_url());
        CommonUtils.trackEventParams("mock_shaping_report_page_banner_click", MapsKt.mapOf(new Pair<>("bannerID", bannerEntity.getBanner_id())));
    }
}
