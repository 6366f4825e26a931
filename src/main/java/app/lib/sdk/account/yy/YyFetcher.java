/*
 * Turns the HTTP answer of the open access token request into one call on YyCallback. onToken runs
 * only when the status is 200, meta.code is 0 and the token is non-empty. onError runs in every
 * other case, including a transport error or an unparsable body.
 */
package app.lib.sdk.account.yy;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

/** Reads the open access token ({meta: {code, msg}, response: {open_access_token}}) for YyCallback. */
public final class YyFetcher extends StringDownloadCallback {
    public final YyCallback callback;

    public YyFetcher(YyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError2(HttpRequest request, Exception error) {
        callback.onError(String.valueOf(error.getMessage()));
    }

    @Override
    public void onResponse2(int code, Map<String, List<String>> headers, String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject meta = json.optJSONObject("meta");
            JSONObject body = json.optJSONObject("response");
            String token = body == null ? null : body.optString("open_access_token", null);
            if (code == 200 && meta != null && meta.optInt("code", -1) == 0 && !TextUtils.isEmpty(token)) {
                callback.onToken(token);
            } else {
                // With no meta the status is reported, e.g. "http 502"; otherwise meta's msg is
                // used, even when the failure was only a missing token.
                callback.onError(meta == null ? "http " + code : meta.optString("msg"));
            }
        } catch (Exception e) {
            callback.onError(String.valueOf(e.getMessage()));
        }
    }
}
