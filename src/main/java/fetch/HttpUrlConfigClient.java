/*
 * Performs one remote-config fetch over HttpURLConnection. It posts the JSON body built by the
 * parent class along with the last ETag, app identity, custom and A/B headers, then maps the reply
 * to a Fetcher.FetchResult. A non-200 status throws RemoteConfigServerException, and I/O or JSON
 * failures become RemoteConfigClientException. A NO_CHANGE state yields status 1 with no data;
 * otherwise parseFetchResponse builds a DefaultsMap and the result has status 0 plus the response
 * ETag. The finally of the second try disconnects whether the fetch returns or throws.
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

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUrlConfigClient extends FetchClient {

    /**
     * Appends a config component to the shared runtime prefix, giving prefix + " ; Config/1.0".
     */
    public static final String USER_AGENT = RuntimeState.userAgentPrefix + " ; Config/1.0";

    public HttpUrlConfigClient(final Context context, final AppConfig appConfig, final String execId, final long connectTimeout, final long readTimeout) {
        super(context, appConfig, execId, connectTimeout, readTimeout);
    }

    @Override
    public Fetcher.FetchResult fetch(final String token,
                             final Map<String, String> properties,
                             final AbInfo abInfo,
                             final String installationId,
                             final String lastETag,
                             final Map<String, String> customHeaders,
                             final Date currentTime)
            throws RemoteConfigException {
        final URL url;
        final HttpURLConnection urlConnection;

        try {
            url = new URL(this.fetchUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (final IOException e) {
            // Only the message is kept; the IOException is not attached as a cause.
            throw new RemoteConfigException(e.getMessage());
        }

        urlConnection.setDoOutput(true);
        // Both inherited values are in seconds and are converted to milliseconds, then narrowed to
        // int; for example, 60 becomes 60000.
        urlConnection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(minimumFetchInterval));
        urlConnection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(cacheExpiration));
        // Unlike the OkHttp client, this sets the header even when lastETag is null.
        urlConnection.setRequestProperty("If-None-Match", lastETag);
        urlConnection.setRequestProperty("User-Agent", USER_AGENT);
        urlConnection.setRequestProperty("X-Android-Package", AppIdentity.getPackageName(context));
        urlConnection.setRequestProperty("X-Android-Cert", AppIdentity.getCertificate(context));
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept", "application/json");

        // Add custom headers.
        for (Map.Entry<String, String> header : customHeaders.entrySet()) {
            // setRequestProperty overwrites earlier values, so a custom header named User-Agent or
            // Accept replaces the default set above.
            urlConnection.setRequestProperty(header.getKey(), header.getValue());
        }

        if (abInfo != null) {
            // The A/B request header is sent only when abInfo is present, carrying its joined
            // codes.
            urlConnection.setRequestProperty("X-Meitu-Abt-Req", abInfo.joinCodes());
        }

        // Holds the A/B response header, which is passed to parseFetchResponse along with the
        // body.
        String abRes = null;

        try {
            // The body must be written before getResponseCode. getOutputStream inside writeBody
            // already opens the connection, so the connect call after it adds nothing.
            writeBody(urlConnection, buildRequestBody(token, installationId, properties).toString().getBytes("utf-8"));
            urlConnection.connect();

            final int httpResp = urlConnection.getResponseCode();
            // Any status other than 200 throws here; for example, a 304 reply is not treated as
            // unchanged data.
            if (httpResp != HttpURLConnection.HTTP_OK) {
                throw new RemoteConfigServerException(httpResp, urlConnection.getResponseMessage());
            }

            abRes = urlConnection.getHeaderField("X-Meitu-Abt-Res");

            final String responseETag = urlConnection.getHeaderField("ETag");
            final JSONObject jsonResponse = readJson(urlConnection);
            // Defaults to true, so a body without a state key, where get throws JSONException, is
            // treated as changed data.
            boolean hasChange = true;
            try {
                hasChange = !jsonResponse.get("state").equals("NO_CHANGE");
            } catch (final JSONException ignored) {
            }

            if (!hasChange) {
                // Status 1 marks an unchanged fetch, stamped with currentTime and carrying no data
                // and no ETag.
                return new Fetcher.FetchResult(currentTime, 1, null, null);
            }

            DefaultsMap defaultsMap = FetchClient.parseFetchResponse(jsonResponse, currentTime, abRes);
            // Status 0 marks new data, and its time comes from the parsed map rather than from
            // currentTime.
            return new Fetcher.FetchResult(defaultsMap.fetchTime, 0, defaultsMap, responseETag);
        } catch (final IOException | JSONException exception) {
            // IOException here also covers UnsupportedEncodingException from getBytes and socket
            // timeouts.
            throw new RemoteConfigClientException("The client had an error while calling the backend!", exception);
        } finally {
            urlConnection.disconnect();
            try {
                urlConnection.getInputStream().close();
            } catch (final IOException ignored) {
                // Suppressed exception - this is a cleanup step only
            }
        }
    }

    /**
     * Reads the whole body as UTF-8, one char at a time, then parses it as a JSON object; an empty
     * or non-object body throws JSONException. The finally in fetch closes the connection's input
     * stream.
     */
    public final JSONObject readJson(final URLConnection connection) throws IOException, JSONException {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
        final StringBuilder output = new StringBuilder();
        for (int ch; (ch = reader.read()) != -1; ) {
            output.append((char) ch);
        }
        return new JSONObject(output.toString());
    }

    public final void writeBody(final HttpURLConnection connection, final byte[] body) throws IOException {
        // Fixed-length mode must be set before getOutputStream opens the connection. The length is
        // the byte count, not the character count.
        connection.setFixedLengthStreamingMode(body.length);
        final OutputStream os = new BufferedOutputStream(connection.getOutputStream());
        os.write(body);
        os.flush();
        // Closing the stream completes the request body.
        os.close();
    }


}
