/*
 * Processes the HTTP reply of a profile request under operation code 1006. When ret is 0, the body
 * is parsed, the raw body is cached under WB_USERINFO with a timestamp, and the parsed object is
 * passed to params.listener. Network failures report -1005, unusable replies report -1006, and
 * other ret values go through toErrorInfo.
 */
package sns.tencent.listener;

import com.renvozo.libmtsns.Tencent.PlatformTencent;

import app.net.SnsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import vendor.libs.sns.net.callback.SnsHttpCallback;
import share.model.ErrorInfo;
import share.prefs.PrefsStore;
import tencent.model.TencentEmpty;

public class WeiboUserInfoListener extends SnsHttpCallback {
    public final PlatformTencent tencent;
    public final PlatformTencent.WeiboUserInfoParams params;

    public WeiboUserInfoListener(PlatformTencent tencent, PlatformTencent.WeiboUserInfoParams params) {
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void onFailure(String url, long id, int statusCode, Exception exception) {
        if(!tencent.isContextValid()) {
            return;
        }
        // The failure path clears PlatformTencent.pendingListener, which onResult never does.
        tencent.notifyResult(1006, ErrorInfo.create(tencent.getRawActivity(), -1005), params.listener);
        PlatformTencent.pendingListener = null;
    }
    
    @Override
    public boolean onResult(String url, long id, String response) {
        if(!tencent.isContextValid()) {
            return false;
        }
        JSONObject json = null;
        // This defaults to -1006, so a body without ret gives code -1006 and is mapped by
        // toErrorInfo rather than reported through the ErrorInfo.create branch.
        int code = -1006;
        if(response != null) {
            try {
				json = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            if(json != null) {
                code = json.optInt("ret", -1006);
            }
        }
        if(code == 0) {
            TencentEmpty info = SnsUtils.parseTencentProfile(response);
            if(info != null) {
                PrefsStore pref = new PrefsStore(tencent.getRawActivity(), 
                        "com_tencent_sdk_android", 32768);
                // Success is reported only if the cache commit succeeds. Otherwise, or on a null
                // parse, the reply is treated as -1006.
                if(pref.edit()
                    .putString("WB_USERINFO", response)
                    .putLong("WB_USERINFO_UPDATE_TIME", 
                        System.currentTimeMillis())
                    .commit()) {
                    tencent.notifyResult(1006, ErrorInfo.create(tencent.getRawActivity(), 0),
                    	params.listener, info);
                    return true;
                }
            }
            tencent.notifyResult(1006, ErrorInfo.create(tencent.getRawActivity(), -1006),
                params.listener);
            return false;
        }
        tencent.notifyResult(1006, tencent.toErrorInfo(code), params.listener);
        return false;
    }
}
