/*
 * Handles the HTTP reply to a Weibo user-info request and reports it to the request's listener
 * under action code 2004. A body holding screen_name is parsed into an SnsAuthInfo and cached,
 * with its fetch time, in the com_weibo_sdk_android preferences. It is delivered with code 0 only
 * once that commit succeeds. A body without screen_name is mapped through toSinaError, transport
 * failures report -1005, and empty, unparsable or uncached bodies report -1006.
 */
package app.sina.auth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;

import app.net.SnsUtils;

import sns.tencent.model.SnsAuthInfo;

import share.model.ErrorInfo;
import share.prefs.PrefsStore;
import vendor.libs.sns.net.callback.SnsHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoCallback extends SnsHttpCallback {
    public final PlatformSinaWeibo.UserInfoRequest callback;
    public final PlatformSinaWeibo weibo;

    public UserInfoCallback(PlatformSinaWeibo weibo, PlatformSinaWeibo.UserInfoRequest callback) {
        this.weibo = weibo;
        this.callback = callback;
    }

    @Override
    public void onFailure(String url, long id, int errorNo, Exception e) {
        if (!this.weibo.isContextValid()) {
            return;
        }
        this.weibo.notifyResult(2004, ErrorInfo.create(this.weibo.getRawActivity(), -1005), this.callback.listener);
    }

    @Override
    public boolean onResult(String url, long id, String result) {
        if (!this.weibo.isContextValid()) {
            return false;
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // The presence of screen_name alone decides success, so a valid JSON object
                // lacking it is treated as an error reply.
                if (json.has("screen_name")) {
                    SnsAuthInfo info = SnsUtils.parseWeiboUser(result);
                    if (info != null) {
                        // Cache the raw user info together with the time it was fetched
                        SharedPreferences.Editor pref = new PrefsStore(this.weibo.getRawActivity(), "com_weibo_sdk_android", 0).edit();
                        pref.putString("user_info", result);
                        pref.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
                        // If commit fails, or parseWeiboUser returns null, control falls through
                        // to the -1006 report below, so the listener still receives exactly one
                        // result.
                        if (pref.commit()) {
                            this.weibo.notifyResult(2004, ErrorInfo.create(this.weibo.getRawActivity(), 0), this.callback.listener, info);
                            return true;
                        }
                    }
                } else {
                    // optInt gives 0 when error_code is absent, and that 0 is passed on to
                    // toSinaError.
                    this.weibo.notifyResult(2004, this.weibo.toSinaError(json.optInt("error_code")), this.callback.listener);
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.weibo.notifyResult(2004, ErrorInfo.create(this.weibo.getRawActivity(), -1006), this.callback.listener);
        return false;
    }
}
