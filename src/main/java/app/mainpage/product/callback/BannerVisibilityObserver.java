/*
 * Shows or hides the solution page's banner view whenever the observed banner list data changes,
 * and passes the images to the banner when there is something to show. On each change, the view is
 * looked up through the activity's cached finder.
 */
package app.mainpage.product.callback;

import android.view.View;
import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.core.widget.banner.BannerView;
import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;

import app.ids.drawable.ViewIds;

import java.util.Collection;

public final class BannerVisibilityObserver<T> implements androidx.lifecycle.Observer {
    public final SolutionActivity activity;

    public BannerVisibilityObserver(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public void onChanged(Object o1) {
        BannerListEntity it = (BannerListEntity) o1;
        Collection<?> bannerList = it != null ? it.getBanner_list() : null;
        // A null entity counts as empty. The banner is GONE, so it takes no layout space.
        if (bannerList == null || bannerList.isEmpty()) {
            BannerView bannerView = (BannerView) this.activity.findViewCached(ViewIds.bannerView);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerView, "bannerView");
            bannerView.setVisibility(View.GONE);
            return;
        }
        BannerView bannerView2 = (BannerView) this.activity.findViewCached(ViewIds.bannerView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerView2, "bannerView");
        // The banner is visible only when banner_list is non-empty. The images come from
        // getImages, not from that list, so the list decides only whether the banner is shown.
        bannerView2.setVisibility(View.VISIBLE);
        ((BannerView) this.activity.findViewCached(ViewIds.bannerView)).setImageData(it.getImages());
    }
}
