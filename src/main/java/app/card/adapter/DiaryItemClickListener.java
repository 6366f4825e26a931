/*
 * Handles the close button on a diary card. It builds a CommitDisLikeEntity from the holder's
 * close button, the card id and content type, and the current adapter position. It hands that to
 * the adapter's multi-click listener with code 1320, then sends a fixed feed-click event carrying
 * the card's click parameters.
 */
package app.card.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;
import com.renvozo.rensarix.common.data.category.CommitDisLikeEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.common.util2.CommonUtils;

import java.util.Map;

public final class DiaryItemClickListener implements View.OnClickListener {
    public final DiaryCardAdapter adapter;
    public final DiaryCardAdapter.ViewHolder holder;
    public final CardHomeDiaryEntity entity;

    public DiaryItemClickListener(DiaryCardAdapter diaryCardAdapter, DiaryCardAdapter.ViewHolder viewHolder, CardHomeDiaryEntity cardHomeDiaryEntity) {
        this.adapter = diaryCardAdapter;
        this.holder = viewHolder;
        this.entity = cardHomeDiaryEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Map<String, String> map = null;
        BaseItemMultiClickListener itemClickListener = this.adapter.listener;
        // The callback is skipped when no listener is set or the holder has no adapter position
        // (negative, e.g. while detached). Tracking below still runs in those cases.
        if (!(itemClickListener == null || this.holder.getAdapterPosition() < 0)) {
            // The position is read at click time, not captured at bind, so it reflects any shifts
            // since binding.
            CommitDisLikeEntity commitDisLikeEntity = new CommitDisLikeEntity(this.holder.closeButton, this.entity.getCard_id(), this.entity.getContent_type(), this.holder.getAdapterPosition());
            BaseItemMultiClickListener currentListener = this.adapter.listener;
            currentListener.onBaseItemMultiClick(1320, this.holder.getAdapterPosition(), commitDisLikeEntity);
        }
        AnalyticsEntity analytics = this.entity.getAnalytics();
        if (analytics != null) {
            EventEntity click = analytics.getClick();
            if (click != null) {
                map = click.getParam();
            }
        }
        // The event name is fixed and the card's own click event name is ignored; only its
        // parameters are reused, and null is sent when there are none.
        CommonUtils.trackEvent("yy_homepage_feed_v_click", map);
    }
}
