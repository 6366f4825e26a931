package app.upload.http;

import android.text.TextUtils;

import com.renvozo.puff.Puff;
import com.renvozo.puff.uploader.library.error.CancelledException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.common.util.CommonUtils;
import app.upload.puff.DefaultUploader;
import app.upload.stats.PuffStatistics;
import app.upload2.PuffLogger;
import m1.b0;
import m1.d0;
import m1.e0;
import m1.f0;
import m1.g0;
import m1.h0;
import m1.j;
import m1.k0.e;
import m1.y;
import n1.f;
import n1.g;
import n1.i_2;
import n1.o;
import n1.r;
import n1.v;
import okhttp3.Protocol;
import org.json.JSONObject;
import puff.upload.AsyncHandler;

/**
 * Sends uploads as a single POST and maps every outcome, including thrown exceptions, to a Puff.d.
 */
public class OkHttpUploader extends HttpUploader {

    public final d0 client;

    //==================================================ctor===================================================

    public OkHttpUploader(Puff.e server, boolean quickEnable) {
        PuffLogger.debug("buildOkHttpClient enableQuic = %b", quickEnable);

        d0.b clientBuilder = new d0.b();

        List<Protocol> protocolList = quickEnable
                ? e.p(new Protocol[]{Protocol.QUIC, Protocol.HTTP_2, Protocol.HTTP_1_1})
                : e.p(new Protocol[]{Protocol.HTTP_2, Protocol.HTTP_1_1});

        // validate the protocol list before handing it to the builder
        ArrayList<Protocol> protocols = new ArrayList<>(protocolList);
        // These checks follow the client builder's protocol rules. Both fixed lists include
        // http/1.1 and none of the rejected entries, so they pass today. A list that dropped
        // http/1.1 would throw here.
        if (!protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocols.contains(Protocol.HTTP_1_1)) {
            throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocols);
        }
        if (protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocols.size() > 1) {
            throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: "
                    + protocols);
        }
        if (protocols.contains(Protocol.HTTP_1_0)) {
            throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocols);
        }
        if (protocols.contains(null)) {
            throw new IllegalArgumentException("protocols must not contain null");
        }
        protocols.remove(Protocol.SPDY_3);
        clientBuilder.c = Collections.unmodifiableList(protocols);

        // All timeouts are in milliseconds. server.i is passed to both the c and d setters.
        clientBuilder.b(server.h, TimeUnit.MILLISECONDS);
        clientBuilder.c(server.i, TimeUnit.MILLISECONDS);
        clientBuilder.d(server.i, TimeUnit.MILLISECONDS);

        // records the remote address of the connection used by each request
        clientBuilder.f.add(new RemoteAddressInterceptor(this));

        client = new d0(clientBuilder);
    }

    //==================================================API===================================================

    @Override
    public Puff.d upload(String url, UploadRequest req, CancelChecker canceller, ProgressListener listener) {
        g0 body;
        // When both are set, file wins over data.
        if (req.file != null) {
            body = g0.create(b0.c(req.mimeType), req.file);
        } else {
            body = g0.create(b0.c(req.mimeType), req.data);
        }
        // Wrapping is done only when someone needs progress or cancellation, which avoids
        // per-write checks and posts otherwise.
        if (listener != null || canceller != null) {
            body = new ProgressRequestBody(body, canceller, listener);
        }

        f0.a reqBuilder = new f0.a();
        reqBuilder.f(url);
        reqBuilder.d("POST", body);

        return execute(reqBuilder, req);
    }

    //==================================================internal===================================================

    public final Puff.d parseResponse(h0 response) {
        final int code = response.c;
        final String reqid = response.f.c("X-Reqid");
        JSONObject obj = null;

        String message = null;

        String reqID = null;
        // Only the first comma-separated value is kept: "abc,def" gives "abc".
        String[] tmpValues = reqid == null ? null : reqid.trim().split(",");
        if (tmpValues != null) {
            reqID = tmpValues[0];
        }

        byte[] body = null;
        try {
            // A failed body read sets message, which turns the result into an error.
            body = response.g.bytes();
        } catch (IOException e) {
            message = e.getMessage();
        }
        b0 mediaType = response.g.contentType();
        String mediaTypeStr = "";
        if (mediaType != null) {
            mediaTypeStr = mediaType.b + "/" + mediaType.c;
        }
        // Only an exact "type/subtype" match counts. Parameters such as charset are not part of
        // the compared string. An empty JSON body parses as an empty object.
        if (mediaTypeStr.equals("application/json") && body != null) {
            try {
                String json = new String(body, "UTF-8");
                obj = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
                if (response.c != 200) {
                    // For a non-200 code, the "error" field is used, falling back to the whole
                    // body text.
                    message = obj.optString("error", new String(body, "utf-8"));
                }
            } catch (Exception jerror) {
                if (response.c < 300) {
                    message = jerror.getMessage();
                }
            }
        } else if (body == null) {
            message = "null body";
        } else {
            message = new String(body);
        }

        Puff.d rsp;
        // A non-empty message always means an error result carrying the HTTP code.
        if (!TextUtils.isEmpty(message)) {
            Puff.c error = new Puff.c("upload", message, code);
            rsp = new Puff.d(error);
        } else {
            rsp = new Puff.d(code, obj);
        }
        rsp.c = reqID;

        y respHeaders = response.f;
        if (respHeaders != null && respHeaders.g() > 0) {
            rsp.e.putAll(respHeaders.h());
        }

        return rsp;
    }

    public final Puff.d execute(f0.a reqBuilder, UploadRequest req) {
        if (req.headers.size() > 0) {
            for (Map.Entry<String, String> entry : req.headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                reqBuilder.c.d(key, value);
            }
        }

        // filled in by RemoteAddressInterceptor
        RemoteAddressHolder holder = new RemoteAddressHolder(null);
        reqBuilder.e(Object.class, holder);
        f0 request = reqBuilder.a();

        Puff.d rsp;
        try {
            j call = client.b(request);
            rsp = parseResponse(((e0) call).execute());
        } catch (Exception ex) {
            PuffLogger.error("Client error: %s", ex);
            int errorCode = CommonUtils.getErrorCode(ex);
            int code = errorCode == -999 ? -1 : errorCode;
            Puff.c error = new Puff.c("upload", ex.toString(), code);
            rsp = new Puff.d(error);
        }

        // This holds for failed calls too. An empty address, meaning unknown, and a null
        // statistics object are both skipped.
        if (!TextUtils.isEmpty(holder.remoteAddress)) {
            PuffStatistics statistics = req.statistics;
            if (statistics != null) {
                statistics.remoteAddresses.add(holder.remoteAddress);
            }
        }
        return rsp;
    }

    public static class RemoteAddressHolder {
        public String remoteAddress = "";

        public RemoteAddressHolder() {
        }

        public RemoteAddressHolder(RemoteAddressInterceptor interceptor) {
        }
    }

    /**
     * RequestBody that can track sent bytes
     */
    public static class ProgressRequestBody extends g0 {

        public final ProgressListener progressListener;
        public final CancelChecker cancelChecker;
        public final g0 body;

        public ProgressRequestBody(g0 body, CancelChecker cancelChecker, ProgressListener listener) {
            this.body = body;
            this.cancelChecker = cancelChecker;
            this.progressListener = listener;
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public b0 contentType() {
            return body.contentType();
        }

        @Override
        public void writeTo(g sink) throws IOException {
            // A new counting sink is made on every write, so bytesWritten starts from zero each
            // time the body is written.
            g bufferedSink = o.a(new ProgressSink(sink));
            body.writeTo(bufferedSink);
            ((r) bufferedSink).flush();
        }

        public class ProgressSink extends i_2 {
            public long bytesWritten = 0;
            public AsyncHandler handler;

            public ProgressSink(v delegate) {
                super(delegate);
                // The shared AsyncHandler is created on first use. The recheck under the lock
                // keeps two threads from each making one.
                if (AsyncHandler.instance == null) {
                    synchronized (AsyncHandler.class) {
                        if (AsyncHandler.instance == null) {
                            AsyncHandler.instance = new AsyncHandler();
                        }
                    }
                }
                handler = AsyncHandler.instance;
            }

            @Override
            public void B(f source, long byteCount) throws IOException {
                if (cancelChecker != null || progressListener != null) {
                    // Cancellation is checked before every chunk. The upload stops at the next
                    // write, not mid-chunk.
                    if (cancelChecker != null && ((DefaultUploader.RequestHolder) cancelChecker).request.cancelled) {
                        throw new CancelledException();
                    }
                    a_4.B(source, byteCount);
                    bytesWritten += byteCount;
                    if (progressListener != null) {
                        // The runnable reads bytesWritten when it runs, not when it is posted, so
                        // it may report a later total.
                        handler.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(bytesWritten);
                            }
                        });
                    }
                } else {
                    a_4.B(source, byteCount);
                }
            }
        }

    }

}
