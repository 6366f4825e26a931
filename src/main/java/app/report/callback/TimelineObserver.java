/*
 * Stores each timeline update in the shared DetectStateHolder field. When the report fragment is
 * attached, it then redraws only the first item of the fragment's adapter, so that row picks up
 * the new value.
 */
package app.report.callback;

import androidx.lifecycle.Observer;

import ai.engine.manager.DetectStateHolder;

import com.renvozo.rensarix.common.data.mirror.TimelineListInfo;
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment;

/** The user's report timeline, which the report's first row draws. */
public final class TimelineObserver implements Observer<TimelineListInfo> {

    public final DetectReportActivity activity;

    public TimelineObserver(DetectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(TimelineListInfo it) {
        // The value is stored even when no fragment is attached, and a null update is stored as
        // well.
        DetectStateHolder.timelineInfo = it;
        LordaZoFragment fragment = activity.getLordaZoFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.adapterOf().notifyItemChanged(0);
        }
    }
}
