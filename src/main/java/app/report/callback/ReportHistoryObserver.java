/*
 * Loads a wrapped report history into the history fragment. It refills the fragment's data list,
 * selects the entry at the wrapped current position, and swaps the empty view for the history
 * view. It then copies the list into the history adapter and scrolls to that entry. The fragment's
 * views must be bound first, since an unset emptyLayout or historyLayout throws.
 */
package app.report.callback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.report.card.HistoryAdapter;

import com.renvozo.rensarix.common.data.ReportHistoryEntity;
import com.renvozo.rensarix.common.data.ReportHistoryWrap;
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoHistoryFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class ReportHistoryObserver implements androidx.lifecycle.Observer {

    public final LordaZoHistoryFragment fragment;

    /**
     * 依次为列表、当前item position
     */
    @Override
    public void onChanged(Object value) {
        ReportHistoryWrap historyWrap = (ReportHistoryWrap) value;
        Collection<ReportHistoryEntity> list = historyWrap.getDataList();

        // A null or empty list returns early, so the empty layout keeps showing and the earlier
        // data stays in place.
        if (list == null || list.isEmpty()) {
            return;
        }
        LordaZoHistoryFragment.getFragmentDataList(fragment).clear();
        fragment.getDataList().addAll(list);
        // The current position must index the new list: with 3 entries and position 2, the third
        // entry is selected and later scrolled to, while position 3 throws.
        fragment.setSelectedEntity(fragment.getDataList().get(historyWrap.getCurrentPosition()));
        LinearLayout linearLayout = fragment.emptyLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyLayout");
            throw null;
        }
        linearLayout.setVisibility(View.GONE);
        ViewGroup layout = fragment.historyLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("historyLayout");
            throw null;
        }
        layout.setVisibility(View.VISIBLE);
        HistoryAdapter historyAdapter = fragment.getHistoryAdapter();
        ArrayList<ReportHistoryEntity> list2 = fragment.getDataList();

        if (historyAdapter == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(list2, "list");
        // The adapter holds its own list, which is cleared and refilled here, so later edits to
        // the fragment's list do not reach it without this step.
        historyAdapter.historyList.clear();
        historyAdapter.historyList.addAll(list2);
        historyAdapter.notifyDataSetChanged();
        fragment.getHistoryAdapter().notifyDataSetChanged();
        fragment.getLayoutManager().scrollToPosition(historyWrap.getCurrentPosition());
    }

    public ReportHistoryObserver(LordaZoHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
