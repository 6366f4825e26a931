package app.upload;

import org.json.JSONObject;

public class UploadCompleteListener implements i.w.a.e.j {
    public final UploadCallback callback;
    public final QiniuUploadManager host;
    public final String uploadId;

    public UploadCompleteListener(QiniuUploadManager host, UploadCallback callback, String uploadId) {
        this.host = host;
        this.callback = callback;
        this.uploadId = uploadId;
    }

    /**
     * The key entry is removed for success and failure alike.
     */
    @Override
    public void a(String key, i.w.a.d.k info, JSONObject response) {
        if (info.h()) {
            callback.onSuccess(uploadId, response.toString());
        } else {
            callback.onFail(uploadId, info.a_4, info.toString());
        }
        host.keyGenerator.beansById.remove(key);
    }
}
