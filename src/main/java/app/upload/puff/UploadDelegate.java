package app.upload.puff;

import app.upload2.UploadCall;
import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffConfig;

/**
 * 上传的委托类
 */
public interface UploadDelegate {

    /**
     * Sets up the uploader; must run before upload. In DefaultUploader a non-null callback must be
     * an UploadEngine.ClientCallback.
     */
    void prepare(Puff.Server server, PuffConfig config, InitCallback callback) throws Exception;

    Puff.Response2 upload(UploadCall call) throws Exception;

    interface InitCallback {

    }
}
