/*
 * Reads an HTTP response body fully into a string and passes the status code, the headers as a
 * name-to-values map and the body to `onResponse2`. I/O failures go to `onError2` unless the
 * request was cancelled, and the cancellation callback itself does nothing, so a cancelled request
 * produces no event.
 */
package downloader.file;

import app.http2.HttpRequest;
import app.http2.HttpResponse;
import app.net.callback.RequestCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public abstract class StringDownloadCallback extends RequestCallback {

    public abstract void onError2(HttpRequest httpRequest2, Exception exception);

    public abstract void onResponse2(int code, Map<String, List<String>> headers, String body);

    @Override
    public final void onCancelled(HttpRequest httpRequest2) {

    }

    @Override
    public final void onError(HttpRequest httpRequest2, Exception exception) {
        this.onError2(request, exception);
    }

    @Override
    public final void onSuccess(HttpResponse response) {
        try {
            // The body is consumed entirely here, before code and headers are read, so a read
            // failure skips `onResponse2`.
            StringBuffer tmp = new StringBuffer(response.response.body().string());
            int code = response.response.code();
            Response okHttpResponse = response.response;
            Map<String, List<String>> header = okHttpResponse != null ? okHttpResponse.headers().toMultimap() : null;
            this.onResponse2(code, header, tmp.toString());
        } catch (IOException e) {
            // Failures caused by cancellation are silently dropped, matching the empty
            // `onCancelled`.
            if (response.request == null || !response.request.isCanceled()) {
                this.onError2(request, e);
            }
        }
    }
}
