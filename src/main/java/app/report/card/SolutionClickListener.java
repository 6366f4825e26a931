/*
 * Handles a tap on a card's solution button. It logs the click through the card's reportClick,
 * then, if the card has a clickListener, passes it the item's view type, the card's getUri result
 * for the bound data, and 0.
 */
package app.report.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.report.popup.LordaZoAdapter;
import com.renvozo.rensarix.common.data.mirror.ReportPoint;

public final class SolutionClickListener implements View.OnClickListener {
    public final ReportPoint reportPoint;
    public final ReportCardAdapter reportCard;
    public final Object data;
    public final RecyclerView.ViewHolder viewHolder;

    public SolutionClickListener(
            ReportPoint reportPoint,
            ReportCardAdapter reportCardAdapter,
            Object data,
            ReportCardAdapter.ContentViewHolder contentViewHolder,
            RecyclerView.ViewHolder viewHolder
    ) {
        this.reportPoint = reportPoint;
        this.reportCard = reportCardAdapter;
        this.data = data;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View it) {
        ReportPoint reportPoint = this.reportPoint;
        this.reportCard.reportClick(reportPoint.getType(), this.reportPoint.getContent(), "", "皮肤检测问题方案");

        // With no listener set the tap is only logged; the stored holder must be a
        // ContentViewHolder or the cast throws.
        LordaZoAdapter.ItemListener listener = this.reportCard.clickListener;
        if (listener != null) {
            listener.onItemEvent(
                    ((ReportCardAdapter.ContentViewHolder) this.viewHolder).getItemViewType(),
                    this.reportCard.getUri(this.data),
                    0
            );
        }
    }
}
