package app.upload.core;

import app.upload.puff.UploadDelegate;
import okhttp3.OkHttpClient;

/**
 * The upload engine's hooks. A ClientCallback handed to DefaultUploader.prepare gets the HTTP
 * client that the uploader built.
 */
public final class UploadEngine {

    public interface ClientCallback extends UploadDelegate.InitCallback {
        void onClientReady(UploadDelegate uploader, OkHttpClient client);
    }
}
