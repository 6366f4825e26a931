/*
 * When the user confirms the delete dialog, it logs a tracking event with the current report id
 * and picture id, then asks the activity's view model to delete that report.
 */
package app.report.callback;

import java.util.HashMap;
import java.util.Map;

import app.common.util2.CommonUtils;

import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

import rensarix.skin.dialog.DeleteReportHistoryDialog;

/** Confirming the delete dialog deletes the report shown now; the history takes the result. */
public final class DeleteHistoryListener implements DeleteReportHistoryDialog.ConfirmListener {

    public final DetectReportActivity activity;

    public DeleteHistoryListener(DetectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Map<String, String> params = new HashMap<>();
        // These static ids are set by SkinArchiveObserver whenever a report is shown, so they
        // describe the report on screen at confirm time.
        params.put("报告ID", String.valueOf(DetectReportViewModel.reportId));
        params.put("pic_id", DetectReportViewModel.getPicId());
        CommonUtils.trackEventParams("report_page_delete_popup_confirm_click", params);
        ((DetectReportViewModel) activity.getViewModel()).deleteReport(DetectReportViewModel.reportId);
    }
}
