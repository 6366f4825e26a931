/*
 * Handles a tap on a card's cause button. It logs the click through the card's reportClick, then
 * opens the suggestion popup anchored at the tapped view. The popup is titled with the tab name
 * plus a localized cause suffix and shows the cause text captured when the card was bound.
 */
package app.report.card;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.animres.R;
import app.common.util2.CommonUtils;
import app.report.popup.SuggestPopupHelper;
import com.renvozo.rensarix.common.data.mirror.ReportPoint;

public final class CauseClickListener implements View.OnClickListener {
    public final Context context;
    public final ReportPoint reportPoint;
    public final String cause;
    public final ReportCardAdapter reportCard;
    public final Object data;

    public CauseClickListener(
            Context context,
            ReportPoint reportPoint,
            String cause,
            ReportCardAdapter reportCardAdapter,
            Object data,
            ReportCardAdapter.ContentViewHolder contentViewHolder,
            RecyclerView.ViewHolder viewHolder
    ) {
        this.context = context;
        this.reportPoint = reportPoint;
        this.cause = cause;
        this.reportCard = reportCardAdapter;
        this.data = data;
    }

    @Override
    public final void onClick(View it) {
        ReportCardAdapter reportCardAdapter = this.reportCard;
        Context context = this.context;
        // The title is built at click time from the card's getTabName and the ymyy_text_cause
        // string.
        String tabName = reportCardAdapter
                .getTabName(context) + CommonUtils.getLocalizedString(R.string.ymyy_text_cause);
        // Logging runs before the popup opens and sends an empty click-button value.
        this.reportCard.reportClick(this.reportPoint.getType(), this.reportPoint.getContent(), "", "问题原因按钮");
        SuggestPopupHelper.instance.showSuggestPopup(it, tabName, this.cause, "");
    }
}
