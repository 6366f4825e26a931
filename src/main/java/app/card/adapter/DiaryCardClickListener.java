/*
 * Navigates to a diary card's URL through PageRouter with the binder's context, then reports the
 * card's click analytics event if it has one. A card whose URL is null or empty ignores the click
 * entirely, analytics included.
 */
package app.card.adapter;

import app.common.ui.card.adapter.DiaryCardBinder;
import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardDiaryEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

public final class DiaryCardClickListener implements View.OnClickListener {
    public final DiaryCardBinder host;
    public final CardDiaryEntity card;

    public DiaryCardClickListener(DiaryCardBinder host, CardDiaryEntity card) {
        this.host = host;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        String url = card.getUrl();
        if (url != null && url.length() != 0) {
            PageRouter.INSTANCE.routeToPage(host.context, card.getUrl());

            AnalyticsEntity dataReport = card.getAnalytics();
            // Analytics and its click event are both optional; if either is null, tracking is
            // skipped and the navigation already done still stands.
            if (dataReport != null) {
                EventEntity eventEntity = dataReport.getClick();
                if (eventEntity != null) {
                    CommonUtils.trackEventParams(eventEntity.getEvent(), eventEntity.getParam());
                }
            }

        }
    }
}
