/*
 * Opens a diary card's page on tap, using the diary adapter's context. It then reports the card's
 * own click event when analytics data is present. A null or empty URL skips both navigation and
 * tracking.
 */
package app.card.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

import i.a.a.c.router.PageRouter;
import app.common.util2.CommonUtils;

public final class DiaryClickListener implements View.OnClickListener {
    public final DiaryCardAdapter adapter;
    public final CardHomeDiaryEntity entity;

    public DiaryClickListener(DiaryCardAdapter diaryCardAdapter, CardHomeDiaryEntity cardHomeDiaryEntity) {
        this.adapter = diaryCardAdapter;
        this.entity = cardHomeDiaryEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardHomeDiaryEntity cardHomeDiaryEntity = this.entity;
        CharSequence url = cardHomeDiaryEntity.getUrl();
        boolean hasUrl = true;
        // Unlike the advert listener, a null URL is tolerated here and treated the same as an
        // empty one.
        if (url == null || url.length() == 0) {
            hasUrl = false;
        }
        if (hasUrl) {
            PageRouter.INSTANCE.routeToPage(this.adapter.context, this.entity.getUrl());
            // Analytics is looked up only after routing; a missing analytics block or click event
            // silently skips reporting.
            AnalyticsEntity analytics = cardHomeDiaryEntity.getAnalytics();
            if (analytics != null) {
                EventEntity click = analytics.getClick();
                if (click != null) {
                    CommonUtils.trackEvent(click.getEvent(), click.getParam());
                }
            }
        }
    }
}
