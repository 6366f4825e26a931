/*
 * Handles the HTTP reply to a Weibo revoke-auth request and turns it into a single result for the
 * request's listener, under action code 2002. onFailure reports a transport failure with code
 * -1003. onResult parses the JSON body: when "result" is "true" it clears the stored Weibo prefs
 * and reports code 0; otherwise it maps "error_code" through toSinaError. An empty or unparsable
 * body is reported as -1006, and both methods do nothing once the platform's context is no longer
 * valid.
 */
package app.sina.auth;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import app.net.SnsUtils;

import share.model.ErrorInfo;
import vendor.libs.sns.net.callback.SnsHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutCallback extends SnsHttpCallback {
    public final PlatformSinaWeibo weibo;

    public final PlatformSinaWeibo.RevokeAuthRequest callback;

    public LogoutCallback(PlatformSinaWeibo weibo, PlatformSinaWeibo.RevokeAuthRequest callback) {
        this.weibo = weibo;
        this.callback = callback;
    }

    @Override
    public void onFailure(String url, long id, int errorNo, Exception e) {
        // When weibo.isContextValid() is false the failure is not reported at all.
        if (!this.weibo.isContextValid()) {
            return;
        }
        this.weibo.notifyResult(2002, new ErrorInfo(-1003, this.weibo.getRawActivity().getString(StringIds.weibosdk_demo_logout_failed)), this.callback.listener);
    }

    @Override
    public boolean onResult(String url, long id, String result) {
        SNSLog.debug("taskCallback:" + result);
        // Like onFailure, a stale context ends the call without notifying the listener, and false
        // is returned.
        if (!this.weibo.isContextValid()) {
            return false;
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                String value = json.optString("result");
                SNSLog.debug("value " + value);
                // The check ignores case, so "True" also counts as success. Any other value, or a
                // missing key, falls through to the error branch.
                if ("true".equalsIgnoreCase(value)) {
                    // Revoke succeeded: drop the locally stored Weibo session
                    SnsUtils.clearWeiboPrefs(this.weibo.getRawActivity());
                    this.weibo.notifyResult(2002, new ErrorInfo(0, this.weibo.getRawActivity().getString(StringIds.weibosdk_demo_logout_success)), this.callback.listener);
                    return true;
                }
                // optInt yields 0 when error_code is absent or not a number, and that 0 is still
                // passed to toSinaError.
                int errorCode = json.optInt("error_code");
                this.weibo.notifyResult(2002, this.weibo.toSinaError(errorCode), this.callback.listener);
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on an empty body or on unparsable JSON.
        this.weibo.notifyResult(2002, ErrorInfo.create(this.weibo.getRawActivity(), -1006), this.callback.listener);
        return false;
    }
}
