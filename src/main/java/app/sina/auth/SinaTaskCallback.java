/*
 * Reports the reply to the request held in callback under code 2006, with a boolean payload,
 * through the Sina Weibo platform. An "id" in the reply means success with true. A reply carrying
 * both error_code and error is mapped through toSinaError with false. Anything else reports -1006
 * with false. Network failures are logged and report -1005.
 */
package app.sina.auth;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import share.model.ErrorInfo;
import vendor.libs.sns.net.callback.SnsHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaTaskCallback extends SnsHttpCallback {
    public final PlatformSinaWeibo weibo;
    public final PlatformSinaWeibo.CreateFriendshipRequest callback;

    public SinaTaskCallback(PlatformSinaWeibo weibo, PlatformSinaWeibo.CreateFriendshipRequest callback) {
        this.weibo = weibo;
        this.callback = callback;
    }

    @Override
    public void onFailure(String bucket, long requestId, int statusCode, Exception error) {
        if (!weibo.isContextValid()) {
            return;
        }
        SNSLog.debug("onError:" + statusCode + " e:" + error);
        weibo.notifyResult(2006, ErrorInfo.fromCode(weibo.getRawActivity(), -1005), callback.listener);
    }

    @Override
    public boolean onResult(String bucket, long requestId, String result) {
        // This is logged before the context check, so replies that arrive after the context is
        // gone still show up in the debug log.
        SNSLog.debug(" taskCallback: " + result);
        if (!weibo.isContextValid()) {
            return false;
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("id")) {
                    weibo.notifyResult(2006, ErrorInfo.fromCode(weibo.getRawActivity(), 0), callback.listener, true);
                    return true;
                } else if (json.has("error_code") && json.has("error")) {
                    // optInt cannot throw here, because the key was just checked.
                    int code = json.optInt("error_code");
                    weibo.notifyResult(2006, weibo.toSinaError(code), callback.listener, false);
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This covers empty text, malformed JSON and replies matching neither branch.
        weibo.notifyResult(2006, ErrorInfo.fromCode(weibo.getRawActivity(), -1006), callback.listener, false);

        return false;
    }

}
