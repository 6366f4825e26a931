package app.report.callback;

import app.core.AppManager;
import app.ui.common.CommonDialog;

import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;

import rensarix.skin.dialog.SaveReportDialog;

/**
 * The save dialog shown on leaving a report while logged out: save starts the login (the report is
 * saved after it), don't save leaves the page, close stays on it.
 */
public final class ReportDialogCallback implements SaveReportDialog.SaveReportListener {

    public final DetectReportActivity activity;
    public final CommonDialog.CommonDialogListener listener;

    public ReportDialogCallback(DetectReportActivity activity, CommonDialog.CommonDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        activity.trackSavePopupClick(true);
        AppManager.MainBridge bridge = AppManager.bridge;
        if (bridge != null) {
            bridge.launchLogin(2, 1004);
        }
        listener.onConfirm();
    }

    @Override
    public void onCancel() {
        activity.trackSavePopupClick(false);
        listener.onCancel();
    }

    @Override
    public void onClose() {
    }
}
