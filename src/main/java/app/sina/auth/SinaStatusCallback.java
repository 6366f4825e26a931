/*
 * Reports the outcome of a status post under code 2001 through the Sina Weibo platform object.
 * Progress is forwarded only once it reaches 100. A reply with an "id" counts as success, and a
 * reply without one is mapped from its error_code.
 */
package app.sina.auth;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;

import share.model.ErrorInfo;
import vendor.libs.sns.net.callback.SnsHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaStatusCallback extends SnsHttpCallback {
    public final PlatformSinaWeibo weibo;
    public final PlatformSinaWeibo.UploadStatusRequest callback;

    public SinaStatusCallback(PlatformSinaWeibo weibo, PlatformSinaWeibo.UploadStatusRequest callback) {
        this.weibo = weibo;
        this.callback = callback;
    }

    @Override
    public void onFailure(String bucket, long requestId, int statusCode, Exception error) {
        if (!weibo.isContextValid()) {
            return;
        }
        weibo.notifyResult(2001, ErrorInfo.fromCode(weibo.getRawActivity(), -1005), callback.listener);
    }

    @Override
    public void onProgress(String bucket, long requestId, int progress) {
        if (!weibo.isContextValid()) {
            return;
        }
        // Intermediate percentages are dropped, so listeners see only a final value of 100 or
        // more.
        if (progress >= 100) {
            weibo.notifyProgress(2001, progress, callback.listener);
        }
    }

    @Override
    public boolean onResult(String bucket, long requestId, String result) {
        if (!weibo.isContextValid()) {
            return false;
        }
        if (result != null) {
            try {
                JSONObject jobj = new JSONObject(result);
                if (jobj.has("id")) {
                    weibo.notifyResult(2001, ErrorInfo.fromCode(weibo.getRawActivity(), 0), callback.listener);
                    return true;
                } else {
                    // getInt throws when error_code is also missing, so such a reply reaches the
                    // catch and notifies no one.
                    weibo.notifyResult(2001, weibo.toSinaError(jobj.getInt("error_code")), callback.listener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A null result or unparseable text returns false without any listener report, unlike the
        // -1006 report in the follow and friends callbacks.
        return false;
    }

}
