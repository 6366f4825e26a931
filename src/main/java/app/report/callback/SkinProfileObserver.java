package app.report.callback;

import androidx.lifecycle.Observer;

import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean;
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

/**
 * A report loaded by id: the page shows it; a report page already showing another report (a
 * switch from the history) rebuilds its tabs and cards, and the filter area is built again.
 */
public final class SkinProfileObserver implements Observer<SkinProfileBean> {

    public final DetectReportActivity activity;

    public SkinProfileObserver(DetectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(SkinProfileBean profile) {
        if (profile == null) {
            return;
        }
        LordaZoFragment shown = activity.getLordaZoFragment();
        activity.bindProfile(profile);
        if (shown != null && shown.isAdded()) {
            shown.handleProfileData(profile, DetectReportViewModel.reportId > 0);
        }
        activity.bindSkinFilter();
    }
}
