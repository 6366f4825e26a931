/*
 * Handles clicks on the overall-suggestion button: it first reports the click through the card,
 * then forwards the event to the card's item listener if one is set.
 */
package app.report.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.report.popup.LordaZoAdapter;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.LordaZoTotalEntity;

public final class SuggestClickListener implements View.OnClickListener {

    public final OverallSuggestCard card;
    public final ReportPoint point;
    public final RecyclerView.ViewHolder holder;
    public final LordaZoTotalEntity entity;

    public SuggestClickListener(final OverallSuggestCard card, final ReportPoint point, final RecyclerView.ViewHolder holder, final LordaZoTotalEntity entity) {
        this.card = card;
        this.point = point;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(final View view) {
        card.reportClick(point.getType(), point.getContent(), "", "");
        LordaZoAdapter.ItemListener itemListener = card.clickListener;
        // With no listener registered, the click is still reported and only the forwarding is
        // skipped.
        if(itemListener != null) {
            // The holder must be an OverallSuggestViewHolder or the cast throws; the last argument
            // is always 0.
            itemListener.onItemEvent(((OverallSuggestCard.OverallSuggestViewHolder) holder).getItemViewType(), entity.getOverallUri(), 0);
        }
    }

}
