/*
 * Listens for the upload of a report picture, where only the finish matters and start and progress
 * are ignored. On finish it moves to the UI thread, drops the loading state, then saves the report
 * with the uploaded URL or, when no URL came back, marks it unsaved and shows a network-timeout
 * toast.
 */
package app.report.callback;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;

import app.callback.UploadListener;
import app.common.util2.CommonUtils;

import com.renvozo.rensarix.core.data.UploadFileEntity;
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel;

/** The picture of a logged-out report, uploaded after the login: then the report is saved with it. */
public final class PicSaveCallback implements UploadListener {

    public final DetectReportActivity activity;

    public PicSaveCallback(DetectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String filePath, long currentSize, double progress) {
    }

    @Override
    public void onUploaded(final UploadFileEntity fileInfo) {
        // The activity, view model and toast are touched here, so the work is posted to the UI
        // thread whatever thread the upload finishes on.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading("");
                DetectReportViewModel viewModel = (DetectReportViewModel) activity.getViewModel();
                String url = fileInfo == null ? null : fileInfo.getUrl();
                if (TextUtils.isEmpty(url)) {
                    viewModel.setSave(false);
                    CommonUtils.showToast("网络请求超时，请检查网络环境");
                    return;
                }
                viewModel.saveReport(url);
            }
        });
    }
}
