package i.a.a.a.a.plastic.item;

import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;

public final class BeautyClickListener implements View.OnClickListener {
    public final String $url;
    public final BeautyDelegate this$0;

    public BeautyClickListener(BeautyDelegate beautyDelegate, String str) {
        this.this$0 = beautyDelegate;
        this.$url = str;
    }

    @Override
    public final void onClick(View view) {
        // Opens the captured URL first, then logs the click. Mask 12 leaves the last two router
        // arguments at their defaults.
        PageRouter.INSTANCE.routeToPage(this.this$0.context, this.$url);
        CommonUtils.trackEvent("mock_shaping_report_page_beauty_benefits_click");
    }
}
