/*
 * Handles the close button on a talent post card. It builds a CommitDisLikeEntity from the
 * holder's close button, card id, content type and current adapter position, passes it to the
 * adapter's multi-click listener with code 1320, and then sends the fixed feed-click event with
 * the post's click parameters.
 */
package app.card.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;
import com.renvozo.rensarix.common.data.category.CommitDisLikeEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.common.util2.CommonUtils;

import java.util.Map;

public final class TalentPostDislikeListener implements View.OnClickListener {
    public final TalentPostAdapter adapter;
    public final TalentPostAdapter.ViewHolder holder;
    public final CardHomeTalentPostEntity entity;

    public TalentPostDislikeListener(TalentPostAdapter talentPostAdapter, TalentPostAdapter.ViewHolder viewHolder, CardHomeTalentPostEntity cardHomeTalentPostEntity) {
        this.adapter = talentPostAdapter;
        this.holder = viewHolder;
        this.entity = cardHomeTalentPostEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both the callback and the tracking sit inside this guard. With no listener or no adapter
        // position (negative), the tap does nothing at all; the diary close listener still tracks
        // in that case.
        if (this.adapter.listener != null && this.holder.getAdapterPosition() >= 0) {
            // The position is taken at click time so it reflects any moves since the view was
            // bound.
            CommitDisLikeEntity commitDisLikeEntity = new CommitDisLikeEntity(this.holder.getCloseButton(), this.entity.getCard_id(), this.entity.getContent_type(), this.holder.getAdapterPosition());
            BaseItemMultiClickListener itemClickListener = this.adapter.listener;
            Map<String, String> map = null;
            itemClickListener.onBaseItemMultiClick(1320, this.holder.getAdapterPosition(), commitDisLikeEntity);
            AnalyticsEntity analytics = this.entity.getAnalytics();
            if (analytics != null) {
                EventEntity click = analytics.getClick();
                if (click != null) {
                    map = click.getParam();
                }
            }
            // The event name is fixed; only the parameters come from the post's analytics, and
            // null is passed when there are none.
            CommonUtils.trackEvent("yy_homepage_feed_v_click", map);
        }
    }
}
