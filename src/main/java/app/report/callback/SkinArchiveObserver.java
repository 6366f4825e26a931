/*
 * Copies the shown archive's report id and picture id into the view model's static fields, which
 * the delete confirm reads later, then refreshes the delete entry.
 */
package app.report.callback;

import androidx.lifecycle.Observer;

import com.renvozo.youyanvirtualmirror.data.report.SkinArchiveBean;
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

/** The report shown now: its report and picture ids become the page's, and the delete entry follows. */
public final class SkinArchiveObserver implements Observer<SkinArchiveBean> {

    public final DetectReportActivity activity;

    public SkinArchiveObserver(DetectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(SkinArchiveBean archive) {
        // A null archive changes nothing.
        if (archive == null) {
            return;
        }
        // A null id keeps the previous report id, while a null picture id is stored as an empty
        // string.
        if (archive.id != null) {
            DetectReportViewModel.reportId = archive.id;
        }
        DetectReportViewModel.setPicId(archive.picId == null ? "" : archive.picId);
        activity.refreshDeleteVisibility();
    }
}
