/*
 * Opens an experience card's URL through PageRouter with the context held by its ChatIdConverter
 * host, then reports the card's click analytics event with its parameters. A null or empty URL
 * skips both steps.
 */
package app.card.adapter;

import app.common.ui.card.adapter.ChatIdConverter;
import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardExperienceEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

public final class ExperienceClickListener implements View.OnClickListener {
    public final ChatIdConverter host;
    public final CardExperienceEntity card;

    public ExperienceClickListener(ChatIdConverter host, CardExperienceEntity card) {
        this.host = host;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        String url = card.getUrl();
        if (url != null && url.length() != 0) {
            PageRouter.INSTANCE.routeToPage(host.context, card.getUrl());

            AnalyticsEntity dataReport = card.getAnalytics();
            // Analytics data and its click event may each be missing; either gap only skips
            // tracking.
            if (dataReport != null) {
                EventEntity event = dataReport.getClick();
                if (event != null) {
                    CommonUtils.trackEventParams(event.getEvent(), event.getParam());
                }
            }
        }
    }
}
