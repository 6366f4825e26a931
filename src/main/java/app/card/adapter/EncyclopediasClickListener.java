/*
 * Routes to an encyclopedia card's URL with the adapter's context, then reports the card's click
 * analytics event when there is one.
 */
package app.card.adapter;

import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardEncyclopediasEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

public final class EncyclopediasClickListener implements View.OnClickListener {
    public final EncyclopediaCardAdapter host;
    public final CardEncyclopediasEntity card;

    public EncyclopediasClickListener(EncyclopediaCardAdapter host, CardEncyclopediasEntity card) {
        this.host = host;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        // There is no URL check here: whatever getUrl returns, null or empty included, goes
        // straight to the router, and tracking follows once routing returns.
        PageRouter.INSTANCE.routeToPage(host.context, card.getUrl());
        AnalyticsEntity analytics = card.getAnalytics();
        if (analytics != null) {
            EventEntity event = analytics.getClick();
            if (event != null) {
                CommonUtils.trackEventParams(event.getEvent(), event.getParam());
            }

        }
    }
}
