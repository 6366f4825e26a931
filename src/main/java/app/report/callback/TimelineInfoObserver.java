/*
 * Stores each timeline update in the shared static DetectStateHolder.timelineInfo field and then
 * refreshes the report adapter's first row.
 */
package app.report.callback;

import ai.engine.manager.DetectStateHolder;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.mirror.TimelineListInfo;
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment;

public final class TimelineInfoObserver implements androidx.lifecycle.Observer {

    public final LordaZoFragment fragment;

    @Override
    public void onChanged(Object value) {
        TimelineListInfo it = (TimelineListInfo) value;
        RecyclerView.Adapter adapter = fragment.adapterOf();
        if (adapter == null) {
            throw null;
        }
        // The value reaches the adapter only through this static field, so it is written before
        // row 0 is redrawn.
        DetectStateHolder.timelineInfo = it;
        adapter.notifyItemChanged(0);
    }

    public TimelineInfoObserver(LordaZoFragment fragment) {
        this.fragment = fragment;
    }
}
