/*
 * Handles a tap on a home advert card. If the advert's URL is non-empty, it opens that page
 * through PageRouter using the binder's context. It then reports the advert's own click event and
 * parameters. An empty URL does nothing, not even tracking.
 */
package app.card.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardHomeAdvertEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

import i.a.a.c.router.PageRouter;
import app.common.util2.CommonUtils;

public final class AdvertClickListener implements View.OnClickListener {
    public final AdvertItemBinder binder;
    public final CardHomeAdvertEntity entity;

    public AdvertClickListener(AdvertItemBinder advertItemBinder, CardHomeAdvertEntity cardHomeAdvertEntity) {
        this.binder = advertItemBinder;
        this.entity = cardHomeAdvertEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardHomeAdvertEntity cardHomeAdvertEntity = this.entity;
        if (cardHomeAdvertEntity.getUrl().length() > 0) {
            PageRouter.INSTANCE.routeToPage(this.binder.context, this.entity.getUrl());
            // Tracking runs only after navigation and needs both the analytics block and its click
            // event; if either is null, the tap still navigates but nothing is reported.
            AnalyticsEntity analytics = cardHomeAdvertEntity.getAnalytics();
            if (analytics != null) {
                EventEntity click = analytics.getClick();
                if (click != null) {
                    CommonUtils.trackEvent(click.getEvent(), click.getParam());
                }
            }
        }
    }
}
