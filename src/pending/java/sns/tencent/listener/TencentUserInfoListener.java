/*
 * Handles the HTTP reply of a user-info request under operation code 1005. When ret is 0, the body
 * is parsed and cached with a timestamp under USERINFO. Stored user info is then optionally
 * cleared, the parsed token is saved as userName, and the parsed object goes to params.listener.
 * Network failures report -1005, unusable replies report -1006, and other ret values go through
 * toErrorInfo.
 */
package sns.tencent.listener;

import com.renvozo.libmtsns.Tencent.PlatformTencent;

import app.net.SnsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import vendor.libs.sns.net.callback.SnsHttpCallback;
import share.model.ErrorInfo;
import share.prefs.PrefsStore;
import tencent.model.TencentStringHolder;

public class TencentUserInfoListener extends SnsHttpCallback {
    public final PlatformTencent tencent;
    public final PlatformTencent.UserInfoParams params;

    public TencentUserInfoListener(PlatformTencent tencent, PlatformTencent.UserInfoParams params) {
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void onFailure(String url, long id, int statusCode, Exception exception) {
        if(!tencent.isContextValid()) {
            return;
        }
        tencent.notifyResult(1005, ErrorInfo.create(tencent.getRawActivity(), -1005), 
            params.listener);
    }
    
    @Override
    public boolean onResult(String url, long id, String response) {
        if (!tencent.isContextValid()) {
            return false;
        }
        JSONObject json = null;
        // This starts at -1006, so a null body, bad JSON or an absent ret all end in the
        // toErrorInfo branch below.
        int code = -1006;
        if (response != null) {
            try {
				json = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            if(json != null) {
                code = json.optInt("ret", -1006);
            }
        }
        if (code == 0) {
            TencentStringHolder info = SnsUtils.parseQqUser(response);
            if (info != null) {
                PrefsStore pref = new PrefsStore(tencent.getRawActivity(), 
                        "com_tencent_sdk_android", 32768);
                if (pref.edit()
                    .putString("USERINFO", response)
                    .putLong("USERINFO_UPDATE_TIME", 
                        System.currentTimeMillis())
                    .commit()) {
                    // clearToken triggers clearUserInfo only after the cache write succeeded, and
                    // before userName is written.
                    if (params.clearToken) {
                        tencent.clearUserInfo(null);
                    }
                    
                    // store the user name separately
                    PrefsStore pref1 = new PrefsStore(tencent.getRawActivity(), 
                        "com_tencent_sdk_android", 32768);
                    // Stores info.token as userName. The success report below does not depend on
                    // this commit's result.
                    pref1.edit().putString("userName", info.token).commit();


                    tencent.notifyResult(1005, ErrorInfo.create(tencent.getRawActivity(), 0), 
                        params.listener, info);
                    return true;
                }
            }
            // Reached when parsing yields null or the first commit fails.
            tencent.notifyResult(1005, ErrorInfo.create(tencent.getRawActivity(), -1006),
                params.listener);
            return false;
        }
        tencent.notifyResult(1005, tencent.toErrorInfo(code), params.listener);
        return false;
    }
}
