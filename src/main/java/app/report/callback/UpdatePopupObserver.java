package app.report.callback;

import androidx.lifecycle.Observer;

import com.renvozo.youyanapp.utils.versionUtil.VersionManager;
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;

/** Runs the quiet update check (a dialog only when there is a newer version) when the page asks. */
public final class UpdatePopupObserver implements Observer<Boolean> {

    public final DetectReportActivity activity;

    public UpdatePopupObserver(DetectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean show) {
        if (Boolean.TRUE.equals(show)) {
            VersionManager.INSTANCE.checkVersion(activity, activity, true);
        }
    }
}
