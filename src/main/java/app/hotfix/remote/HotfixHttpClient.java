/*
 * Fetches hotfix information from a backend over HTTP and turns the reply into a PatchInfo. Each
 * instance builds its own OkHttpClient from one shared client, which is created lazily on first
 * construction, and replaces only the connect and read timeouts. fetch sends a gzip-compressed
 * JSON POST to fetchUrl with default and caller headers, then waits for the reply on the calling
 * thread. It wraps the reply's "hotfix" object in a HotfixResultData stamped with callDate.
 * Replies outside 2xx raise RemoteHotfixServerException, and I/O or JSON failures raise
 * RemoteHotfixClientException.
 */
package app.hotfix.remote;

import android.content.Context;

import app.remote.AppConfig;
import app.core.util.RuntimeState;

import com.renvozo.remote.hotfix.exception.RemoteHotfixClientException;
import com.renvozo.remote.hotfix.exception.RemoteHotfixException;
import com.renvozo.remote.hotfix.exception.RemoteHotfixServerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class HotfixHttpClient extends HotfixFetcher {
    /**
     * Built once, under lock, by whichever constructor runs first; every instance's client is
     * derived from it.
     */
    public static OkHttpClient okHttpSharedClient;
    public static final String userAgent;
    public static final Object lock;
    public static final MediaType mediaType;
    /**
     * Per-instance client carrying the constructor's timeouts; fetch sends all its calls through
     * it.
     */
    public OkHttpClient okHttpClient;

    public HotfixHttpClient(Context context, AppConfig appConfig, long connectTimeoutInSeconds, long readTimeoutInSeconds, HotfixContext hotfixContext) {
        super(context, appConfig, connectTimeoutInSeconds, readTimeoutInSeconds, hotfixContext);
        // The outer check skips locking once the client exists. The inner check stops two threads
        // that both passed the outer check from each building a client.
        if (okHttpSharedClient == null) {
            synchronized (lock) {
                if (okHttpSharedClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // These 60-second defaults are overridden for each instance by the timeouts
                    // passed to the constructor.
                    builder.connectTimeout(60L, TimeUnit.SECONDS);
                    builder.readTimeout(60L, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    okHttpSharedClient = builder.build();
                }
            }
        }
        OkHttpClient it = okHttpSharedClient;
        if (it == null) {
            throw null;
        }
        // newBuilder keeps the shared settings, such as retryOnConnectionFailure, so only the
        // timeouts differ: arguments 10 and 30 give a 10 s connect and a 30 s read timeout.
        OkHttpClient.Builder builder = it.newBuilder();
        builder.connectTimeout(connectTimeoutInSeconds, TimeUnit.SECONDS);
        builder.readTimeout(readTimeoutInSeconds, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    /**
     * Builds the request, executes it synchronously, and parses the JSON reply.
     */
    @Override
    public ChatIdConverter.HotfixResultData fetch(String appClientId, String appVersion, Map<String, String> customHeaders, Date callDate) throws RemoteHotfixException {
        Request.Builder builder = new Request.Builder();
        builder.url(fetchUrl);
        builder.addHeader("User-Agent", userAgent);
        builder.header("Content-Type", "application/json");
        builder.header("Accept", "application/json");
        // header() replaces every earlier value with the same name, so a caller entry for
        // Content-Type, Accept or User-Agent overrides the default above.
        for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // An entry with a null value is skipped rather than clearing an existing header.
            if (value != null) {
                builder.header(key, value);
            }
        }
        try {
            // This also sets the method to POST, so it must run before the request is built.
            setCompressedBody(builder, buildRequestBody(appClientId, appVersion).toString());
            Call call = okHttpClient.newCall(builder.build());
            Response response = call.execute();
            int responseCode = response.code();
            // isSuccessful means a 2xx code. The response is closed before throwing so its
            // connection is released.
            if (!response.isSuccessful()) {
                response.close();
                throw new RemoteHotfixServerException(responseCode, response.message());
            }
            ResponseBody body = response.body();
            // string() reads the whole body. A reply lacking a "hotfix" object throws
            // JSONException, which is reported as a client error below.
            JSONObject responseJson = new JSONObject(body.string());
            return new ChatIdConverter.HotfixResultData(callDate, 0, new PatchInfo(responseJson.getJSONObject("hotfix")));
        } catch (IOException | JSONException err) {
            throw new RemoteHotfixClientException("The client had an error while calling the backend!", err);
        }
    }

    /**
     * Gzips the text and attaches it as a POST body, marking it with Content-Encoding so the
     * server inflates it.
     */
    public final void setCompressedBody(Request.Builder builder, String content) throws IOException {
        ByteArrayOutputStream rawOut = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(rawOut);
        out.write(content.getBytes());
        // close() writes the gzip trailer, so it must come before toByteArray or the body would be
        // cut short.
        out.close();
        builder.header("Content-Encoding", "gzip");
        builder.method("POST", RequestBody.create(mediaType, rawOut.toByteArray()));
    }

    static {
        // The user agent is the shared runtime prefix followed by an okhttp suffix; it is computed
        // once per class load.
        String sb = RuntimeState.userAgentPrefix +
                "; " +
                "okhttp/" + "3.14.9";
        userAgent = sb;
        mediaType = MediaType.get("application/json");
        lock = new Object();
    }
}
