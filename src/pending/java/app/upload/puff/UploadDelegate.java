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
    void prepare(Puff.e server, PuffConfig config, InitCallback callback) throws Exception;

    Puff.d upload(UploadCall call) throws Exception;

    interface InitCallback {

    }
}
