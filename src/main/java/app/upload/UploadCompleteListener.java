/*
 * Qiniu completion handler that forwards the outcome to an UploadCallback under a fixed upload id.
 * On success it passes the response JSON text; on failure it passes the status code and the
 * response description.
 */
package app.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class UploadCompleteListener implements UpCompletionHandler {
    public final UploadCallback callback;
    public final QiniuUploadManager host;
    public final String uploadId;

    public UploadCompleteListener(QiniuUploadManager host, UploadCallback callback, String uploadId) {
        this.host = host;
        this.callback = callback;
        this.uploadId = uploadId;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            callback.onSuccess(uploadId, response.toString());
        } else {
            callback.onFail(uploadId, info.statusCode, info.toString());
        }
        // Runs after either outcome and drops the completed key's entry from the host generator's
        // map.
        host.keyGenerator.beansById.remove(key);
    }
}
