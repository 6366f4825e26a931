/*
 * On a tap of the beauty card, routes to the URL captured at bind time and then logs a click
 * event.
 */
package i.a.a.a.a.plastic.item;

import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;

public final class BeautyClickListener implements View.OnClickListener {
    public final String url;
    public final BeautyDelegate delegate;

    public BeautyClickListener(BeautyDelegate beautyDelegate, String url) {
        this.delegate = beautyDelegate;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // The URL is fixed when the listener is built, so a rebind must attach a new listener to
        // change it.
        PageRouter.INSTANCE.routeToPage(this.delegate.context, this.url);
        CommonUtils.trackEvent("mock_shaping_report_page_beauty_benefits_click");
    }
}
