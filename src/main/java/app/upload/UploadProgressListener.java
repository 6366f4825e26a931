/*
 * Adapts Qiniu progress to UploadCallback, scaling the fraction to a whole percent by truncation,
 * so 0.456 becomes 45.
 */
package app.upload;

import com.qiniu.android.storage.UpProgressHandler;

public class UploadProgressListener implements UpProgressHandler {
    public final UploadCallback callback;
    public final String uploadId;

    public UploadProgressListener(QiniuUploadManager host, UploadCallback callback, String uploadId) {
        this.callback = callback;
        this.uploadId = uploadId;
    }

    @Override
    public void progress(String key, double percent) {
        callback.onProgress(uploadId, (int) (100.0d * percent));
    }

}
