/*
 * Performs the same remote-config fetch as the HttpURLConnection client, but through OkHttp: it
 * posts a JSON body and maps the reply to a Fetcher.FetchResult, with status 0 for new data or 1
 * for NO_CHANGE. Unlike that client, it leaves out any header whose value is null. Each instance
 * lazily derives its own OkHttpClient from one process-wide shared client, overriding only the
 * timeouts, so all instances share one connection pool and dispatcher. Non-200 replies throw
 * RemoteConfigServerException, and I/O or JSON errors become RemoteConfigClientException.
 */
package fetch;

import android.content.Context;

import com.renvozo.remote.config.RemoteConfigClientException;
import com.renvozo.remote.config.RemoteConfigException;
import com.renvozo.remote.config.RemoteConfigServerException;

import app.remote.AppConfig;
import app.abtest.AbTestProvider.AbInfo;
import app.core.util.RuntimeState;
import app.sdk.remote.util.info.AppIdentity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class OkHttpConfigClient extends FetchClient {

    /**
     * Joins the runtime prefix, the HTTP library name and the config component, separated by "; ".
     */
    public static final String USER_AGENT =
            RuntimeState.userAgentPrefix + "; " + "okhttp/3.14.9" + "; " + "Config/" + "1.0";

    public static final MediaType JSON_TYPE = MediaType.get("application/json");
    public static final Object SHARED_LOCK = new Object();
    /**
     * Stays null until the first getSharedClient call, which builds it with 60-second timeouts and
     * connection retry enabled.
     */
    public static OkHttpClient sharedClient;

    public final Object clientLock = new Object();
    /**
     * These are in seconds and replace the shared client's 60-second timeouts in buildClient.
     */
    public final long connectTimeout;
    public final long readTimeout;
    /**
     * Created on the first buildClient call for this instance and reused after that.
     */
    public OkHttpClient client;

    public OkHttpConfigClient(final Context context, final AppConfig appConfig, final String execId, final long connectTimeout, final long readTimeout) {
        super(context, appConfig, execId, connectTimeout, readTimeout);

        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Checks once without the lock and again inside it, so the first caller to get the lock builds
     * the client and later callers reuse it.
     */
    public static OkHttpClient getSharedClient() {
        if (sharedClient == null) {
            synchronized (SHARED_LOCK) {
                if (sharedClient == null) {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(60L, TimeUnit.SECONDS);
                    builder.readTimeout(60L, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    sharedClient = builder.build();
                }
            }
        }
        return sharedClient;
    }

    @Override
    public final Fetcher.FetchResult fetch(final String token,
                                   final Map<String, String> properties,
                                   final AbInfo abInfo,
                                   final String installationId,
                                   final String lastETag,
                                   final Map<String, String> customHeaders,
                                   final Date currentTime)
            throws RemoteConfigException {
        try {
            // Build the Request:
            final Request.Builder builder = new Request.Builder();
            builder.url(fetchUrl);
            // Send the ETag only when one is known.
            if (lastETag != null) {
                builder.header("If-None-Match", lastETag);
            }
            // Add required headers.
            builder.addHeader("User-Agent", USER_AGENT);
            // The identity headers are skipped when AppIdentity returns null, because OkHttp
            // rejects null header values.
            final String packageName = AppIdentity.getPackageName(context);
            if (packageName != null) {
                builder.header("X-Android-Package", packageName);
            }
            final String cachedCertHash = AppIdentity.getCertificate(context);
            if (cachedCertHash != null) {
                builder.header("X-Android-Cert", cachedCertHash);
            }
            builder.header("Content-Type", "application/json");
            builder.header("Accept", "application/json");
            // Add custom headers.
            for (Map.Entry<String, String> header : customHeaders.entrySet()) {
                // header() replaces earlier values of the same name, so a custom User-Agent
                // replaces the one added above, and custom Content-Type or Accept headers override
                // the defaults. Null values are skipped because OkHttp rejects them.
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            if (abInfo != null) {
                final String abRequest = abInfo.joinCodes();
                if (abRequest != null) {
                    // The A/B request header is sent only when both abInfo and its joined codes
                    // are non-null.
                    builder.header("X-Meitu-Abt-Req", abRequest);
                }
            }

            // Build the payload.
            final String payload = buildRequestBody(token, installationId, properties).toString();

            // Build the call.
            builder.method("POST", RequestBody.create(JSON_TYPE, payload));
            // The first fetch on an instance triggers creation of its client.
            final Call call = buildClient().newCall(builder.build());

            // Get the response:
            final Response response = call.execute();
            final int httpCode = response.code();
            if (httpCode != HttpURLConnection.HTTP_OK) {
                // The response is closed before throwing so its connection goes back to the pool.
                response.close();
                throw new RemoteConfigServerException(httpCode, response.message());
            }
            final String responseEtag = response.header("ETag");
            // string() reads the whole body and closes it; a body that is not a JSON object throws
            // JSONException.
            final JSONObject jsonResponse = new JSONObject(response.body().string());

            boolean hasChange = true;
            try {
                // Defaults to true, so a body without a state key is treated as changed data.
                hasChange = !jsonResponse.get("state").equals("NO_CHANGE");
            } catch (JSONException ignored) {
            }

            // Read before the NO_CHANGE check but used only for changed data, where
            // parseFetchResponse receives it.
            final String abRes = response.header("X-Meitu-Abt-Res");
            if (!hasChange) {
                // Status 1 marks an unchanged fetch, stamped with currentTime and carrying no data
                // and no ETag.
                return new Fetcher.FetchResult(currentTime, 1, null, null);
            }

            DefaultsMap defaultsMap = FetchClient.parseFetchResponse(jsonResponse, currentTime, abRes);
            // Status 0 marks new data, and its time comes from the parsed map.
            return new Fetcher.FetchResult(defaultsMap.fetchTime, 0, defaultsMap, responseEtag);
        } catch (IOException | JSONException ex) {
            // Timeouts and network failures from execute arrive as IOException and are wrapped
            // here.
            throw new RemoteConfigClientException("The client had an error while calling the backend!", ex);
        }
    }

    /**
     * Built from the shared client's builder, so it keeps the retry setting and connection pool
     * but uses this instance's timeouts. For example, a connectTimeout of 10 gives a 10-second
     * connect limit instead of 60.
     */
    public final OkHttpClient buildClient() {
        if (client == null) {
            synchronized (clientLock) {
                if (client == null) {
                    final OkHttpClient shared = getSharedClient();
                    final OkHttpClient.Builder builder = shared.newBuilder();
                    builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
                    builder.readTimeout(readTimeout, TimeUnit.SECONDS);
                    client = builder.build();
                }
            }
        }
        return client;
    }


}
