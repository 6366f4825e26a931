/*
 * Opens a talent post's URL when the post card is tapped, using TalentPostAdapter.mContext. It
 * then reports the post's configured click event and parameters if analytics provides them. An
 * empty URL means no navigation and no tracking.
 */
package app.card.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

import i.a.a.c.router.PageRouter;
import app.common.util2.CommonUtils;

public final class TalentPostClickListener implements View.OnClickListener {
    public final TalentPostAdapter adapter;
    public final CardHomeTalentPostEntity entity;

    public TalentPostClickListener(TalentPostAdapter talentPostAdapter, CardHomeTalentPostEntity cardHomeTalentPostEntity) {
        this.adapter = talentPostAdapter;
        this.entity = cardHomeTalentPostEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardHomeTalentPostEntity cardHomeTalentPostEntity = this.entity;
        // Only a non-empty URL leads anywhere; there is no separate null check here.
        if (cardHomeTalentPostEntity.getUrl().length() > 0) {
            PageRouter.INSTANCE.routeToPage(this.adapter.mContext, this.entity.getUrl());
            // The analytics block and its click event are both optional, and either being null
            // just skips reporting.
            AnalyticsEntity analytics = cardHomeTalentPostEntity.getAnalytics();
            if (analytics != null) {
                EventEntity click = analytics.getClick();
                if (click != null) {
                    CommonUtils.trackEvent(click.getEvent(), click.getParam());
                }
            }
        }
    }
}
