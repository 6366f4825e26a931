/*
 * A periodic TimerTask that reads one download's status from DownloadManager and keeps
 * ApkDownloadHelper's shared maps in step with it. Running or paused downloads update the progress
 * percentage, and pending ones reset it to 0. Success removes the id and hands the file to
 * ApkDownloadHelper.verifyApk, while failure or a missing row clears the entries. Both end states
 * cancel the owning Timer, which stops further runs.
 */
package app.download2;

import android.app.DownloadManager;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;

import app.common.library.helper.toast.ToastUtil;
import app.lib.webview.ResourceIds;
import app.webh5.modular.LogUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public final class DownloadPollTask extends TimerTask {

    public final DownloadManager downloadManager;

    /**
     * The shared query is re-filtered by downloadId on every run.
     */
    public final DownloadManager.Query query;

    public final long downloadId;

    public final String url;

    public final String md5;

    public final String filePath;

    /**
     * The Timer running this task; cancelling it ends polling.
     */
    public final Timer timer;

    public DownloadPollTask(DownloadManager downloadManager, DownloadManager.Query query, long downloadId, String url, String md5, final String filePath, Timer timer) {
        this.downloadManager = downloadManager;
        this.query = query;
        this.downloadId = downloadId;
        this.url = url;
        this.md5 = md5;
        this.filePath = filePath;
        this.timer = timer;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            // If the query throws, cursor stays null and this run is treated as a failure below.
            cursor = downloadManager.query(query.setFilterById(downloadId));
        } catch (Exception e) {
            LogUtil.e("DownloadApkHelper", e.getMessage());
        }
        try {
        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_FAILED:
                    handleFailure();
                    break;
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_RUNNING:
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // The ratio is computed as a float, times 100, then truncated to int: 512 of
                    // 2048 bytes gives 25. An unknown or zero total reports 0.
                    int progress = bytes_total > 0 ? (int) ((bytes_downloaded * 1.0f / bytes_total) * 100) : 0;
                    ApkDownloadHelper.downloadProgress.put(url, progress);
                    break;
                case DownloadManager.STATUS_PENDING:
                    ApkDownloadHelper.downloadProgress.put(url, 0);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Verification runs only while the id is still registered in both downloadUrls
                    // and downloadPaths, so a download already cleared elsewhere is not installed.
                    if (ApkDownloadHelper.downloadUrls.containsKey(downloadId)) {
                        ApkDownloadHelper.downloadUrls.remove(downloadId);
                        ApkDownloadHelper.downloadProgress.remove(url);
                        if (ApkDownloadHelper.downloadPaths.remove(downloadId) != null) {
                            ApkDownloadHelper.verifyApk(url, md5, filePath);
                        }
                    }
                    timer.cancel();
                    break;
            }
        } else {
            handleFailure();
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removing the entries lets downloadApk accept the same url again; the method then shows the
     * failure toast and cancels the timer.
     */
    public final void handleFailure() {
        ApkDownloadHelper.downloadPaths.remove(downloadId);
        ApkDownloadHelper.downloadProgress.remove(url);
        String failFilePath = ApkDownloadHelper.downloadUrls.remove(downloadId);
        if (!TextUtils.isEmpty(failFilePath) && new File(failFilePath).exists()) {
            new File(failFilePath).delete();
        }
        ToastUtil.showOnMain(false, BaseApplication.getApplication().getString(ResourceIds.meitu_webview_download_failed), Toast.LENGTH_SHORT);
        timer.cancel();
    }
}
