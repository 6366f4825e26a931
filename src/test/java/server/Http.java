/*
 * Sends POST requests to the local server through one shared java.net.http client and parses each
 * answer body as a JSON object. post and postWithToken both go through send, which encodes
 * alternating key and value arguments as a form body. postGzipJson sends a gzip-compressed JSON
 * object instead. Any I/O, interruption or parse failure is rethrown as AssertionError, so the
 * calling test fails at that point.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/** Posts forms to the local server, as the app's Retrofit form calls do. */
final class Http {
    /**
     * HttpClient is thread-safe and reusable, so one instance serves every request.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private Http() {
    }

    static JsonObject post(String url, String... kv) {
        return send(url, null, kv);
    }

    static JsonObject postWithToken(String url, String token, String... kv) {
        return send(url, token, kv);
    }

    /** A gzip JSON body, as the hotfix fetch sends it. */
    static JsonObject postGzipJson(String url, JsonObject body) {
        try {
            java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
            // Closing gz writes the gzip trailer, so raw is read only after the try block ends.
            try (java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(raw)) {
                gz.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                    .header("Content-Encoding", "gzip").POST(HttpRequest.BodyPublishers.ofByteArray(raw.toByteArray())).build();
            return JsonParser.parseString(CLIENT.send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject send(String url, String token, String... kv) {
        StringBuilder form = new StringBuilder();
        // kv must hold key and value pairs. With an odd count, the last key reads kv[i + 1] past
        // the end and throws.
        for (int i = 0; i < kv.length; i += 2) {
            // For example, ("a", "1", "b", "x y") gives a=1&b=x+y, since URLEncoder encodes a
            // space as '+'.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(kv[i], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString()));
        // post passes a null token, so only postWithToken sends the Access-Token header.
        if (token != null) {
            b.header("Access-Token", token);
        }
        try {
            return JsonParser.parseString(CLIENT.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
