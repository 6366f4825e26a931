/*
 * Routes a tap on a home product card to the product's URL through PageRouter, using the
 * HomeProductBinder's context. On success, it forwards the product's click event name and
 * parameters to tracking. A null or empty URL makes the tap do nothing.
 */
package app.card.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

import i.a.a.c.router.PageRouter;
import app.common.util2.CommonUtils;

public final class ProductClickListener implements View.OnClickListener {
    public final HomeProductBinder binder;
    public final CardHomeProductEntity entity;

    public ProductClickListener(HomeProductBinder homeProductBinder, CardHomeProductEntity cardHomeProductEntity) {
        this.binder = homeProductBinder;
        this.entity = cardHomeProductEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardHomeProductEntity cardHomeProductEntity = this.entity;
        CharSequence url = cardHomeProductEntity.getUrl();
        boolean hasUrl = true;
        // Both null and zero-length URLs count as no link.
        if (url == null || url.length() == 0) {
            hasUrl = false;
        }
        if (hasUrl) {
            PageRouter.INSTANCE.routeToPage(this.binder.context, this.entity.getUrl());
            // Tracking follows navigation and is silently dropped when analytics or its click
            // event is null.
            AnalyticsEntity analytics = cardHomeProductEntity.getAnalytics();
            if (analytics != null) {
                EventEntity click = analytics.getClick();
                if (click != null) {
                    CommonUtils.trackEvent(click.getEvent(), click.getParam());
                }
            }
        }
    }
}
