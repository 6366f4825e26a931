/*
 * Adapts Puff upload events to an UploadListener, posting each delivered event to the main looper
 * so the listener runs on the main thread. A response becomes an UploadFileEntity built from the
 * success flag, status code and the "data" string of the response body; if reading that throws,
 * the raw response is posted instead and UploadResultRunnable turns it into a failed entity.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import app.callback.UploadListener;
import app.upload.stats.PuffStatistics;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.rensarix.core.data.UploadFileEntity;

import kotlin.jvm.internal.Intrinsics;

public final class PuffUploadCallback implements Puff.Callback2 {

    public final UploadListener callback;

    public PuffUploadCallback(UploadListener callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(final String key, final long uploadedBytes, final double percent) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Each event creates its own main-thread Handler; key, bytes and percent are forwarded
        // unchanged.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                callback.onProgress(key, uploadedBytes, percent);
            }
        });
    }


    @Override
    public void onResponse(Puff.Response2 response, PuffStatistics statics) {
        Intrinsics.checkNotNullParameter(statics, "statics");
        // A null response delivers nothing to the listener.
        if (response != null) {
            try {
                boolean success = response.isSuccess();
                int statusCode = response.statusCode;
                String dataJson = response.response.getString("data");
                Intrinsics.checkNotNullExpressionValue(dataJson, "it.response.getString(\"data\")");
                UploadFileEntity data = new UploadFileEntity(success, statusCode, dataJson);
                // Kind 0 carries the built entity; kind 1 carries the raw response.
                new Handler(Looper.getMainLooper()).post(new UploadResultRunnable(0, data, this));
            } catch (Exception e) {

                new Handler(Looper.getMainLooper()).post(new UploadResultRunnable(1, response, this));
            }
        }
    }

    @Override
    public void onTaskStart(PuffBean puffBean) {
        Intrinsics.checkNotNullParameter(puffBean, "puffBean");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                callback.onStart();
            }
        });
    }

    @Override
    public void onFailure(PuffStatistics statistics) {
    }

    @Override
    public void onRetry(int n) {
    }

}
