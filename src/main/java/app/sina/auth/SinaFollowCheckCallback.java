/*
 * Handles the reply to a lookup that reads a followed_by flag from Sina Weibo and reports it to
 * the request's listener under code 2005. The platform object does the context check, the error
 * mapping and the notification. No handler does anything once that context is invalid.
 */
package app.sina.auth;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;

import share.model.ErrorInfo;
import vendor.libs.sns.net.callback.SnsHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaFollowCheckCallback extends SnsHttpCallback {

    public final PlatformSinaWeibo weibo;
    public final PlatformSinaWeibo.ShowFriendshipRequest callback;

    public SinaFollowCheckCallback(PlatformSinaWeibo weibo, PlatformSinaWeibo.ShowFriendshipRequest callback) {
        this.weibo = weibo;
        this.callback = callback;
    }

    @Override
    public void onFailure(String bucket, long requestId, int statusCode, Exception error) {
        if (!weibo.isContextValid()) {
            return;
        }
        // A transport failure reports -1005 and passes no boolean, unlike the result paths below.
        weibo.notifyResult(2005, ErrorInfo.fromCode(weibo.getRawActivity(), -1005), callback.listener);
    }

    @Override
    public boolean onResult(String bucket, long requestId, String result) {
        if (!weibo.isContextValid()) {
            return false;
        }

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("source")) {
                    // optBoolean gives false when "source" has no followed_by, so such a reply
                    // still reports code 0, with false. A "source" value that is not an object
                    // throws instead and ends in the -1006 report.
                    Boolean follow = json.getJSONObject("source").optBoolean("followed_by");
                    if (follow != null) {
                        weibo.notifyResult(2005, ErrorInfo.fromCode(weibo.getRawActivity(), 0), callback.listener, follow);
                        // The flag itself is returned, so this is true only when the reply says
                        // followed_by is true.
                        return follow;
                    }
                }

                // Reached only without "source". An error_code report returns here, so the
                // listener receives a single result.
                if (json.has("error_code")) {
                    int errorCode = json.getInt("error_code");
                    weibo.notifyResult(2005, weibo.toSinaError(errorCode), callback.listener);
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Empty text, malformed JSON, and JSON with neither key all end here as -1006 with false.
        weibo.notifyResult(2005, ErrorInfo.fromCode(weibo.getRawActivity(), -1006), callback.listener, false);

        return false;
    }
}
