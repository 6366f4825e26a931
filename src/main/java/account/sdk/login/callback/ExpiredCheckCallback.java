/*
 * Optional response hook that logs the user out when the body's meta code is 2010. Other codes are
 * ignored, and bodies that fail to parse are ignored after their exception is printed.
 */
package account.sdk.login.callback;

import android.text.TextUtils;

import app.http2.HttpRequest;
import com.renvozo.library.account.yy.MTYYSDK;

import downloader.file.StringDownloadCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ExpiredCheckCallback extends StringDownloadCallback {

    public final boolean checkExpired;

    public ExpiredCheckCallback(boolean checkExpired) {
        this.checkExpired = checkExpired;
    }

    @Override
    public void onError2(HttpRequest request, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headers, String response) {
        // The HTTP status is not checked, so an error response whose body carries code 2010 still
        // triggers logout; with checkExpired false or an empty body nothing is parsed.
        if (checkExpired && !TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                JSONObject metaObj = json.optJSONObject("meta");
                // A numeric code 2010 also matches, because optString converts the value to its
                // string form.
                String errorCode = metaObj.optString("code", null);
                if ("2010".equals(errorCode)) {
                    MTYYSDK.Companion.logout();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
