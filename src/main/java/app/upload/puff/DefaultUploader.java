package app.upload.puff;

import app.upload.core.UploadEngine;
import app.upload.http.HttpUploader;
import app.upload.http.OkHttpUploader;
import app.upload2.UploadCall;
import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;

import puff.upload.BaseUploader;
import puff.upload.UploadDispatcher;

public class DefaultUploader implements UploadDelegate {
    public BaseUploader uploader;
    public Puff.Server uploadFile;

    @Override
    public void prepare(Puff.Server server, PuffConfig config, InitCallback callback) throws Exception {
        UploadDispatcher dispatcher = new UploadDispatcher(server, config.enableQuic);
        this.uploader = dispatcher;
        uploadFile = server;
        // The callback is only invoked for an OkHttpUploader. Any non-null callback reaching the
        // cast must be an UploadEngine.ClientCallback, or a ClassCastException is thrown.
        if (callback != null && dispatcher.config instanceof OkHttpUploader) {
            UploadEngine.ClientCallback initCallback = (UploadEngine.ClientCallback) callback;
            initCallback.onClientReady(this, ((OkHttpUploader) dispatcher.config).client);
        }
    }

    @Override
    public Puff.Response2 upload(UploadCall call) throws Exception {
        PuffOption option = call.bean.puffOption;

        // A User-Agent already set by the caller is kept; getUserAgent() only fills the gap.
        if (!option.headers.containsKey("User-Agent")) {
            option.headers.put("User-Agent", option.getUserAgent());
        }
        Puff.Response2 result = uploader.upload(uploadFile
                , call.client != null ? call.client.config : null
                , call.bean, call.stats, call.currentFile()
                , new RequestHolder(call), new ProgressReporter(call)
                , call.callbackProxy);


        // ProgressReporter never reports above 95%, so 100% is sent here, and only once result.isSuccess()
        // is true.
        if (result != null && result.isSuccess() && call.callbackProxy != null) {
            PuffBean bean = call.bean;
            Puff.Token token = call.currentFile();
            call.callbackProxy.onProgress(token.key, bean.fileSize, 100.0);
        }
        return result;
    }


    public static class RequestHolder implements HttpUploader.CancelChecker {
        public UploadCall request;

        public RequestHolder(UploadCall request) {
            this.request = request;
        }


    }

    /**
     * Turns the ratio bean.uploadedBytes / bean.fileSize into a percentage, read under a lock on bean. Example: 50 of
     * 200 gives 0.25 and reports 25.0.
     */
    public static class ProgressReporter implements HttpUploader.ProgressListener {
        public UploadCall request;

        public ProgressReporter(UploadCall request) {
            this.request = request;
        }


        @Override
        public void onProgress(long uploadBytes) {
            PuffBean bean = request.bean;
            double progress;
            synchronized (bean) {
                // A zero bean.fileSize reports 0 instead of dividing by zero.
                progress = bean.fileSize == 0 ? 0 : Math.min(bean.uploadedBytes / (double) bean.fileSize, 100);
            }

            // Held at 95 so that 100 only comes from the finished upload.
            if (progress >= 0.95) {
                progress = 0.95; // 上传结束前进度最多显示到 95%
            }
            request.stats.bytesWritten = uploadBytes;
            Puff.Token token = request.currentFile();
            if (request.callbackProxy != null) {
                request.callbackProxy.onProgress(token.key, uploadBytes, progress * 100.0);
            }
        }
    }
}
