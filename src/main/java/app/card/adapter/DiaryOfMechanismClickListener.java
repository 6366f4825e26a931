/*
 * Handles a click on a diary-of-mechanism card in two independent steps. It always notifies the
 * binder's item listener with the code 1300, the holder's adapter position and the entity. Only
 * when the URL is non-empty does it then route to that URL and report the card's click analytics
 * event.
 */
package app.card.adapter;

import app.common.ui.card.adapter.DiaryOfMechanismCardBinder;
import android.content.Context;
import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardDiaryOfMechanismEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

public final class DiaryOfMechanismClickListener implements View.OnClickListener {
    public final DiaryOfMechanismCardBinder host;
    public final DiaryOfMechanismCardBinder.ViewHolder holder;
    public final CardDiaryOfMechanismEntity entity;

    public DiaryOfMechanismClickListener(DiaryOfMechanismCardBinder host, DiaryOfMechanismCardBinder.ViewHolder holder, CardDiaryOfMechanismEntity entity) {
        this.host = host;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // This runs before the URL check, so the listener also hears clicks on cards without a
        // URL. host.listener is dereferenced without a check and must be set.
        host.listener.onBaseItemMultiClick(1300, holder.getAdapterPosition(), entity);

        String url = entity.getUrl();
        if (url != null && url.length() != 0) {
            Context context = host.context;
            // A null binder context only skips navigation; the analytics event below is still
            // reported.
            if (context != null) {
                PageRouter.INSTANCE.routeToPage(context, entity.getUrl());
            }

            AnalyticsEntity dataReport = entity.getAnalytics();
            if (dataReport != null) {
                EventEntity event = dataReport.getClick();
                if (event != null) {
                    CommonUtils.trackEventParams(event.getEvent(), event.getParam());
                }
            }

        }
    }
}
