/*
 * Routes a click on a solution card to its URL with the context cached in the card's view holder
 * rather than in a binder, then reports the card's click analytics event and its parameters. A
 * null or empty URL makes the click do nothing.
 */
package app.card.adapter;

import app.common.ui.card.adapter.SolutionCardBinder;
import android.content.Context;
import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardSolutionEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

public final class SolutionClickListener implements View.OnClickListener {
    public final SolutionCardBinder.ViewHolder holder;
    public final CardSolutionEntity card;

    public SolutionClickListener(SolutionCardBinder.ViewHolder holder, CardSolutionEntity card) {
        this.holder = holder;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        String url = card.getUrl();
        if (url != null && url.length() != 0) {
            // The context comes from the holder, so it belongs to the view that was clicked.
            Context mContext = holder.context;
            PageRouter.INSTANCE.routeToPage(mContext, card.getUrl());

            AnalyticsEntity dataReport = card.getAnalytics();
            if (dataReport != null) {
                EventEntity event = dataReport.getClick();
                if (event != null) {
                    CommonUtils.trackEventParams(event.getEvent(), event.getParam());
                }
            }

        }
    }
}
