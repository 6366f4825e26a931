/*
 * Builds one OkHttp client from a Puff.Server's timeouts and a protocol list, then sends each
 * upload synchronously as a POST. upload picks the body, optionally wraps it in
 * ProgressRequestBody for progress and cancellation, and passes it to execute, which copies
 * headers, tags the request with a RemoteAddressHolder and runs the call. parseResponse turns the
 * reply into a Puff.Response2. RemoteAddressInterceptor, installed as a network interceptor,
 * writes the connection's address into the holder, and execute then appends it to the request's
 * statistics.
 */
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
import app.lib.upload.log.PuffLogger;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import org.json.JSONObject;
import puff.upload.AsyncHandler;

/**
 * Sends uploads as a single POST and maps every outcome, including thrown exceptions, to a Puff.Response2.
 */
public class OkHttpUploader extends HttpUploader {

    /**
     * Built once in the constructor and shared by every upload through this instance.
     */
    public final OkHttpClient client;

    //==================================================ctor===================================================

    public OkHttpUploader(Puff.Server server, boolean quickEnable) {
        PuffLogger.debug("buildOkHttpClient enableQuic = %b", quickEnable);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // QUIC is tried first only when enabled; HTTP/1.1 is always the last entry.
        List<Protocol> protocolList = quickEnable
                ? Util.immutableList(new Protocol[]{Protocol.QUIC, Protocol.HTTP_2, Protocol.HTTP_1_1})
                : Util.immutableList(new Protocol[]{Protocol.HTTP_2, Protocol.HTTP_1_1});

        // validate the protocol list before handing it to the builder
        ArrayList<Protocol> protocols = new ArrayList<>(protocolList);
        // Both lists built above contain HTTP/1.1 and none of H2_PRIOR_KNOWLEDGE, HTTP/1.0 or
        // null, so none of these checks throws for them.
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
        clientBuilder.protocols(Collections.unmodifiableList(protocols));

        // All timeouts are in milliseconds. The write timeout is also the read timeout.
        clientBuilder.connectTimeout(server.connectTimeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(server.writeTimeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(server.writeTimeoutMillis, TimeUnit.MILLISECONDS);

        // records the remote address of the connection used by each request
        clientBuilder.addNetworkInterceptor(new RemoteAddressInterceptor(this));

        client = clientBuilder.build();
    }

    //==================================================API===================================================

    @Override
    public Puff.Response2 upload(String url, UploadRequest req, CancelChecker canceller, ProgressListener listener) {
        RequestBody body;
        // A file payload wins when both file and data are set. mimeType must be a valid media type
        // string, and a failure here is thrown from upload, since it happens before execute's try
        // block.
        if (req.file != null) {
            body = RequestBody.create(MediaType.get(req.mimeType), req.file);
        } else {
            body = RequestBody.create(MediaType.get(req.mimeType), req.data);
        }
        // The wrapper is added only when there is progress to report or cancellation to check;
        // otherwise bytes go straight to the socket.
        if (listener != null || canceller != null) {
            body = new ProgressRequestBody(body, canceller, listener);
        }

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(url);
        reqBuilder.method("POST", body);

        return execute(reqBuilder, req);
    }

    //==================================================internal===================================================

    public final Puff.Response2 parseResponse(Response response) {
        final int code = response.code();
        final String reqid = response.headers().get("X-Reqid");
        JSONObject obj = null;

        String message = null;

        String reqID = null;
        // Keeps the first comma-separated value, so a header of " abc,def " gives the request id
        // "abc".
        String[] tmpValues = reqid == null ? null : reqid.trim().split(",");
        if (tmpValues != null) {
            reqID = tmpValues[0];
        }

        byte[] body = null;
        try {
            // The body is read fully into memory; if reading fails, the exception message becomes
            // the error message and body stays null.
            body = response.body().bytes();
        } catch (IOException e) {
            message = e.getMessage();
        }
        MediaType mediaType = response.body().contentType();
        String mediaTypeStr = "";
        if (mediaType != null) {
            mediaTypeStr = mediaType.type() + "/" + mediaType.subtype();
        }
        // Only application/json bodies are parsed; an empty JSON body becomes an empty object, and
        // any other non-null body text becomes the error message as is.
        if (mediaTypeStr.equals("application/json") && body != null) {
            try {
                String json = new String(body, "UTF-8");
                obj = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
                if (response.code() != 200) {
                    // For a non-200 status the "error" field is used, falling back to the whole
                    // body text; a 200 keeps message unset.
                    message = obj.optString("error", new String(body, "utf-8"));
                }
            } catch (Exception jerror) {
                // A JSON parse failure sets the message only when the status is below 300.
                if (response.code() < 300) {
                    message = jerror.getMessage();
                }
            }
        } else if (body == null) {
            message = "null body";
        } else {
            message = new String(body);
        }

        Puff.Response2 rsp;
        // Any non-empty message makes the result an error carrying the HTTP status; for example, a
        // 200 with body {} yields a success with that object, while a 403 with {"error":"denied"}
        // yields an error "denied" with code 403.
        if (!TextUtils.isEmpty(message)) {
            Puff.Error error = new Puff.Error("upload", message, code);
            rsp = new Puff.Response2(error);
        } else {
            rsp = new Puff.Response2(code, obj);
        }
        // The request id and all response headers are attached whether the result is a success or
        // an error.
        rsp.requestId = reqID;

        Headers respHeaders = response.headers();
        if (respHeaders != null && respHeaders.size() > 0) {
            rsp.headers.putAll(respHeaders.toMultimap());
        }

        return rsp;
    }

    public final Puff.Response2 execute(Request.Builder reqBuilder, UploadRequest req) {
        if (req.headers.size() > 0) {
            for (Map.Entry<String, String> entry : req.headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // header replaces any value already set for the same name.
                reqBuilder.header(key, value);
            }
        }

        // filled in by RemoteAddressInterceptor
        RemoteAddressHolder holder = new RemoteAddressHolder(null);
        // The holder is stored under the Object.class tag, which is what Request.tag() returns, so
        // the interceptor can find and fill this same instance.
        reqBuilder.tag(Object.class, holder);
        Request request = reqBuilder.build();

        Puff.Response2 rsp;
        try {
            Call call = client.newCall(request);
            // Runs synchronously and blocks the calling thread until the response is parsed or an
            // exception is thrown.
            rsp = parseResponse(call.execute());
        } catch (Exception ex) {
            PuffLogger.error("Client error: %s", ex);
            int errorCode = CommonUtils.mapErrorCode(ex);
            // Any exception, including cancellation, becomes an error response; a mapped code of
            // -999 is reported as -1.
            int code = errorCode == -999 ? -1 : errorCode;
            Puff.Error error = new Puff.Error("upload", ex.toString(), code);
            rsp = new Puff.Response2(error);
        }

        // The address stays empty if the interceptor could not read it or never ran, and then
        // nothing is recorded.
        if (!TextUtils.isEmpty(holder.remoteAddress)) {
            PuffStatistics statistics = req.statistics;
            if (statistics != null) {
                statistics.cdnAddressList.add(holder.remoteAddress);
            }
        }
        return rsp;
    }

    /**
     * Passes the remote address from the network interceptor back to execute for one request.
     */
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
    public static class ProgressRequestBody extends RequestBody {

        public final ProgressListener progressListener;
        public final CancelChecker cancelChecker;
        public final RequestBody body;

        public ProgressRequestBody(RequestBody body, CancelChecker cancelChecker, ProgressListener listener) {
            this.body = body;
            this.cancelChecker = cancelChecker;
            this.progressListener = listener;
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Routes every write through ProgressSink so each chunk is counted and checked for
            // cancellation.
            BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
            body.writeTo(bufferedSink);
            // Flushing pushes the bytes still held in the local buffer through ProgressSink to the
            // real sink before writeTo returns.
            bufferedSink.flush();
        }

        public class ProgressSink extends ForwardingSink {
            public long bytesWritten = 0;
            public AsyncHandler handler;

            public ProgressSink(Sink delegate) {
                super(delegate);
                // Double-checked creation makes all sinks share a single AsyncHandler, even when
                // uploads start on several threads at once.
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
            public void write(Buffer source, long byteCount) throws IOException {
                if (cancelChecker != null || progressListener != null) {
                    // Cancellation is checked before each chunk; the thrown exception aborts the
                    // call, and execute turns it into an error response.
                    if (cancelChecker != null && ((DefaultUploader.RequestHolder) cancelChecker).request.canceled) {
                        throw new CancelledException();
                    }
                    delegate().write(source, byteCount);
                    bytesWritten += byteCount;
                    if (progressListener != null) {
                        // Progress is posted to the shared handler instead of being called on the
                        // writing thread; bytesWritten is read when the task runs, so it may
                        // already include later chunks.
                        handler.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(bytesWritten);
                            }
                        });
                    }
                } else {
                    delegate().write(source, byteCount);
                }
            }
        }

    }

}
