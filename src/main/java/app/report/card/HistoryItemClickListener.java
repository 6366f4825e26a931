/*
 * Handles a click on one history row. Clicking the report that is already selected does nothing.
 * Otherwise a positive id becomes the adapter's selection and every row is rebound, and the
 * adapter's listener, if set, is told in either case.
 */
package app.report.card;

import android.view.View;

import com.renvozo.rensarix.common.data.ReportHistoryEntity;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final ReportHistoryEntity entity;

    public HistoryItemClickListener(HistoryAdapter historyAdapter, ReportHistoryEntity reportHistoryEntity) {
        this.adapter = historyAdapter;
        this.entity = reportHistoryEntity;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.selectedId == entity.getId()) {
            return;
        }
        HistoryAdapter historyAdapter = this.adapter;
        int i = entity.getId();
        // Non-positive ids are never stored as the selection, yet they still reach the listener
        // below.
        if (i > 0) {
            historyAdapter.selectedId = i;
            historyAdapter.notifyDataSetChanged();
        }
        HistoryAdapter.HistoryItemListener historyItemListener = this.adapter.itemClickListener;
        if (historyItemListener != null) {
            historyItemListener.onItemClick(this.entity.getId(), this.entity);
        }
    }
}
