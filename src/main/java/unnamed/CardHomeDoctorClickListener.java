/*
 * Handles two kinds of click on a home doctor card. Host must be a DoctorCardAdapter, whose
 * context is used for routing, and entity a CardHomeDoctorEntity. Code 1 opens the card's page URL
 * and then reports its analytics click event. Code 0 opens the doctor chat URL for a logged-in
 * user, or asks the login bridge to start login otherwise. Other codes throw a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardHomeDoctorEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

import app.common.util2.CommonUtils;
import app.card.adapter.DoctorCardAdapter;
import app.core.AppManager;
import i.a.a.c.router.PageRouter;

public final class CardHomeDoctorClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;
    public final Object entity;

    public CardHomeDoctorClickListener(int action, Object host, Object entity) {
        this.action = action;
        this.host = host;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            String url = ((CardHomeDoctorEntity) this.entity).getUrl();
            // A null or empty URL makes the click do nothing, including no tracking; tracking also
            // needs both the analytics object and its click event to be present.
            if (!(url == null || url.length() == 0)) {
                PageRouter.INSTANCE.routeToPage(((DoctorCardAdapter) this.host).context, ((CardHomeDoctorEntity) this.entity).getUrl(), null, -1);
                AnalyticsEntity analytics = ((CardHomeDoctorEntity) this.entity).getAnalytics();
                if (analytics != null) {
                    EventEntity click = analytics.getClick();
                    if (click != null) {
                        CommonUtils.trackEventParams(click.getEvent(), click.getParam());
                    }
                }
            }
            return;
        }
        AppManager.MainBridge bridge = AppManager.bridge;
        // A null bridge counts as logged out, and then no login is launched either, so the click
        // has no effect.
        if (bridge != null ? bridge.isLoggedIn() : false) {
            if (((CardHomeDoctorEntity) this.entity).getIm_url() != null
                    && ((CardHomeDoctorEntity) this.entity).getIm_url().length() > 0) {
                PageRouter.INSTANCE.routeToPage(((DoctorCardAdapter) this.host).context, ((CardHomeDoctorEntity) this.entity).getIm_url(), null, -1);
            }
        } else {
            AppManager.MainBridge bridge2 = AppManager.bridge;
            if (bridge2 != null) {
                bridge2.launchLogin(2, 14);
            }
        }
    }
}
