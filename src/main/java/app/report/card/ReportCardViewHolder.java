/*
 * A plain RecyclerView holder that also keeps, as a final field, the card which created it.
 */
package app.report.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ReportCardViewHolder<T> extends RecyclerView.ViewHolder {
    public final ReportCardBase<T> reportCard;

    public ReportCardViewHolder(View view, ReportCardBase<T> reportCard) {
        super(view);
        this.reportCard = reportCard;
    }
}
