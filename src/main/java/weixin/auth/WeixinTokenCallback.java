/*
 * HTTP callback for a Weixin token request. It parses the JSON reply, stores the access token and
 * openid in the com_weixin_sdk_android preferences, and reports the outcome to the platform
 * listener under event 3005. Every reported outcome goes through notifyFailure, success included,
 * which uses error code 0. When the activity is no longer valid, nothing is reported.
 */
package weixin.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import vendor.libs.sns.net.callback.SnsHttpCallback;

import org.json.JSONObject;

import share.model.ErrorInfo;
import share.prefs.PrefsStore;

public class WeixinTokenCallback extends SnsHttpCallback {

	public final PlatformWeixin weixin;
	public final Dialog dialog;

	public WeixinTokenCallback(PlatformWeixin weixin, Dialog dialog) {
		this.weixin = weixin;
		this.dialog = dialog;
	}

	@Override
	public void onFailure(String method, long host, int errorCode, Exception exception) {
		// 返回时 activity 已不在，直接 return
		if (!weixin.isContextValid()) {
			return;
		}
		weixin.notifyFailure(3005, ErrorInfo.of(weixin.getRawActivity(), -1005));
	}

	@Override
	public boolean onResult(String url, long host, String result) {
		SNSLog.debug("doRealAccesstokenByCode");

		// 返回时 activity 已不在，直接 return
		if (!weixin.isContextValid()) {
			return false;
		}

		// The dialog is dismissed only on this path; onFailure and the invalid-context return
		// leave it as it is.
		if (dialog != null) {
			dialog.dismiss();
		}

		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject js = new JSONObject(result);
				boolean containToken = js.has("access_token");
				if (containToken) {
					String token = js.getString("access_token");// 接口调用凭证
					// expires_in is only logged, never stored. A missing expires_in or openid
					// throws JSONException; it is caught below and reported as -1006 even though
					// access_token was present.
					int expiresIn = js.getInt("expires_in");// 访问令牌过期时间
					String openId = js.getString("openid");// 当前用户openId

					Activity activity = weixin.getRawActivity();
					// The token and the openid are written through two separate editors and
					// commits on the same preferences file.
					SharedPreferences.Editor ed = new PrefsStore(activity, "com_weixin_sdk_android", Context.MODE_APPEND).edit();
					ed.putString("token", token);
					ed.commit();

					Activity activity2 = weixin.getRawActivity();
					ed = new PrefsStore(activity2, "com_weixin_sdk_android", Context.MODE_APPEND).edit();
					ed.putString("open_id", openId);
					ed.commit();

					SNSLog.debug("doRealAccesstokenByCode: -expiresIn" + expiresIn + " saveOpenId:" + openId);
					weixin.notifyFailure(3005, ErrorInfo.of(weixin.getRawActivity(), 0));
					return true;

				} else {
					// Without access_token the reply must carry both errcode and errmsg, which are
					// passed on as the error. If either is missing, control jumps to the catch and
					// the -1006 report.
					int errCode = js.getInt("errcode");
					String errmsg = js.getString("errmsg");
					SNSLog.debug("doRealAccesstokenByCode:" + errCode + " -expiresIn" + errmsg);
					weixin.notifyFailure(3005, new ErrorInfo(errCode, errmsg));
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				SNSLog.error(e.getMessage());
			}
		}
		// Reached for an empty reply or for any exception while parsing.
		weixin.notifyFailure(3005, ErrorInfo.of(weixin.getRawActivity(), -1006));
		return false;
	}
}
