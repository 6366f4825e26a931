/*
 * HTTP callback for a Weixin user-info request. It dismisses the passed dialog, then either turns
 * an errcode reply into the platform's error result or parses the user. A parsed user is stored as
 * raw JSON with a timestamp in the com_weixin_sdk_android preferences and then reported. Results
 * go out under event 3006 through notifyResult, to the request's own listener when that is set,
 * otherwise to the platform listener.
 */
package weixin.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.Weixin.PlatformWeixin;

import app.net.SnsUtils;

import vendor.libs.sns.net.callback.SnsHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import share.model.ErrorInfo;
import share.prefs.PrefsStore;
import weixin.auth.model.WeixinUserInfo;

public class WeixinUserInfoCallback extends SnsHttpCallback {

	public final PlatformWeixin weixin;
	public final Dialog dialog;
	public final PlatformWeixin.UserInfoRequest listener;

	public WeixinUserInfoCallback(PlatformWeixin weixin, Dialog dialog, PlatformWeixin.UserInfoRequest listener) {
		this.weixin = weixin;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onFailure(String method, long host, int errorCode, Exception exception) {
		// There is no context check here; notifyResult itself drops the event when the activity is
		// gone. The listener field must be non-null, or dereferencing it throws.
		weixin.notifyResult(3006, ErrorInfo.of(weixin.getRawActivity(), -1005), listener.listener);
	}

	@Override
	public boolean onResult(String url, long host, String result) {
		// 返回时 activity 已不在，直接 return
		if (!weixin.isContextValid()) {
			return false;
		}

		if (dialog != null && dialog.isShowing()) {
			// Dismissal is posted to the UI thread, and any exception it raises is swallowed. The
			// rest of the method carries on without waiting for it.
			weixin.getRawActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject js = new JSONObject(result);
				// 返回了错误码
				if (js.has("errcode")) {
					// errcode takes priority: a reply carrying it is never parsed as a user,
					// whatever else it contains.
					int errcode = js.getInt("errcode");
					weixin.notifyResult(3006, weixin.getErrorResult(errcode), listener.listener);
					return false;
				}
				WeixinUserInfo user = SnsUtils.parseWechatUser(result);
				if (user != null) {
					Activity activity = weixin.getRawActivity();
					SharedPreferences.Editor ed = new PrefsStore(activity, "com_weixin_sdk_android", Context.MODE_APPEND).edit();
					ed.putString("user_info", result);
					ed.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
					// The user is reported only if the commit succeeds. A null user, a failed
					// commit, an empty reply or a JSONException all fall through to the -1006
					// result.
					if (ed.commit()) {
						weixin.notifyResult(3006, ErrorInfo.of(weixin.getRawActivity(), 0), listener.listener, user);
						return true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		weixin.notifyResult(3006, ErrorInfo.of(weixin.getRawActivity(), -1006), listener.listener);
		return false;
	}
}
