/*
 * Opens a quality product page on tap and lets the tracked entity record its own click. Taps are
 * debounced through the static ClickState.lastClickTime, so the window is shared with any other
 * code that reads or writes that field.
 */
package app.card.adapter;

import app.common.ui.card.adapter.QualityProductBinder;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.renvozo.rensarix.common.data.card.CardQualityProductEntity;

import app.common.ClickState;
import i.a.a.c.router.PageRouter;

public final class QualityProductClickListener implements View.OnClickListener {
    public final CardQualityProductEntity entity;
    public final QualityProductBinder.ViewHolder holder;
    public final CardQualityProductEntity trackedEntity;

    public QualityProductClickListener(CardQualityProductEntity cardQualityProductEntity, QualityProductBinder.ViewHolder viewHolder, CardQualityProductEntity trackedEntity) {
        this.entity = cardQualityProductEntity;
        this.holder = viewHolder;
        this.trackedEntity = trackedEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int repeated;
        long uptimeMillis = SystemClock.uptimeMillis();
        // Ignore clicks within 700 ms of the previous one
        if (uptimeMillis - ClickState.lastClickTime <= 700) {
            repeated = 1;
        } else {
            repeated = 0;
        }
        if (repeated == 0) {
            // Only accepted taps move the timestamp, so a burst of ignored taps cannot keep
            // extending the window.
            ClickState.lastClickTime = uptimeMillis;
        }
        if (repeated == 0) {
            CardQualityProductEntity cardQualityProductEntity = this.entity;
            View itemView = this.holder.itemView;
            // The context comes from the holder's item view, not from a binder field.
            Context context = itemView.getContext();
            PageRouter.INSTANCE.routeToPage(context, cardQualityProductEntity.getUrl());
            // Tracking goes to trackedEntity, while the URL comes from entity; the two are
            // separate constructor arguments.
            this.trackedEntity.trackClickEvent();
        }
    }
}
