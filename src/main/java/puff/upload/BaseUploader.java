/*
 * Base type for uploaders. Subclasses implement upload and share shouldBackupUpload, which decides
 * whether a failed attempt should move on to another server URL. RetryDelay is the default
 * ReadyListener; it blocks the calling thread while the network is unavailable, before a retry.
 */
package puff.upload;

import app.common.util.CommonUtils;
import app.net.util.NetworkUtils;
import app.upload.puff.DefaultUploader;
import app.upload.stats.PuffStatistics;
import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.PuffUrlDeque;
import app.lib.upload.log.PuffLogger;
import app.upload.http.HttpUploader;

public abstract class BaseUploader {
    public abstract Puff.Response2 upload(Puff.Server server, PuffConfig config, PuffBean puffBean,
                                          PuffStatistics statistics, Puff.Token token,
                                          HttpUploader.CancelChecker cancelChecker, HttpUploader.ProgressListener progressListener, Puff.Callback2 callback) throws Exception;

    public boolean shouldBackupUpload(Puff.Response2 response, HttpUploader.CancelChecker cancelChecker,
                                      String serverUrl, PuffUrlDeque<String> puffUrlDeque) {
        // The cancel checker is cast to DefaultUploader.RequestHolder, so any other implementation
        // throws ClassCastException. A null checker or a canceled request means no backup.
        if (cancelChecker == null || ((DefaultUploader.RequestHolder) cancelChecker).request.canceled) {
            return false;
        }
        if (response != null) {
            // 非网络错误时，仅状态码为 [500-599]（579 除外）、996、200、403、404、406 的情况走备份地址
            int errorCode = response.statusCode;
            // Retryable codes skip the status filter and go straight to the backup-URL check.
            // Example: 579 is outside the accepted 5xx set, so it returns false unless
            // isRetryableError accepts it.
            if (!CommonUtils.isRetryableError(errorCode)) {
                boolean serverError = (errorCode >= 500 && errorCode < 600 && errorCode != 579) || errorCode == 996;
                if (!serverError && errorCode != 200 && errorCode != 403 && errorCode != 404 && errorCode != 406) {
                    return false;
                }
            }
            return puffUrlDeque.hasAvailableBackupUrl(serverUrl);
        }
        // A null response on a live request asks for a backup without checking the URL deque.
        return true;
    }

    public static class RetryDelay implements PuffOption.ReadyListener {
        public RetryDelay() {
        }

        // 网络不可用时最多等待 6 次，每次 500ms
        @Override
        public void onReady() {
            if (!NetworkUtils.isNetworkAvailable()) {
                // The total wait is at most 3000 ms. The loop stops early once a check succeeds
                // and does not report whether the network came back.
                for (int retry = 0; retry < 6; ++retry) {
                    try {
                        Thread.sleep(500L);
                    } catch (Throwable throwable) {
                        // An interruption is only logged, and the loop goes on to its next check.
                        PuffLogger.error(throwable);
                    }
                    if (NetworkUtils.isNetworkAvailable()) {
                        break;
                    }
                }

            }
        }
    }

}
