/*
 * Sends two account requests and handles the result of the bind. checkPhoneRegistered asks the
 * server whether a phone number is already registered. The answer goes through
 * PhoneRegisteredCallback and RegisterResponseTask, which either call bindPhone with forceBind
 * false or hand the case to the listener. bindPhone posts either a bind or an account-create
 * request. On success it updates the login or account state, posts a FinishableActivity event and
 * pushes the bound phone to the bind web view. The activity, listener and scene type are public
 * fields so the callback tasks can reach them.
 */
package account.phone.bind;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.protocol.MeltaZaJsFunBindPhone;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;

import app.account.quicklogin.QuickLoginFactory;
import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.AccountStore;
import app.account.ui.BindPhoneHelper;
import app.account.ui.JsonUtils;
import app.account.core.MeltaZaManager;
import app.account.params.FinishableActivity;
import app.account.params2.CommonParams;
import app.sdk.helper.SdkHelper;
import account.sdk.res.StringIds;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BindPhoneRequester {

	/**
	 * Every result handler checks isFinishing on this activity before touching loading state or
	 * toasts.
	 */
	public final BaseMeltaZaActivity activity;
	public final BindPhoneView listener;
	public final SceneType sceneType;

	public BindPhoneRequester(BaseMeltaZaActivity activity, SceneType sceneType, BindPhoneView listener) {
		this.activity = activity;
		this.sceneType = sceneType;
		this.listener = listener;
	}

	/**
	 * params go into the request body and are also read by key. "platform" feeds the statistics
	 * event, "register_token" picks the endpoint, and "Access-Token" overrides the stored token.
	 * forceBind becomes is_force_bind "1" or "0".
	 */
	public void bindPhone(Map<String, String> params, final boolean forceBind) {

		activity.clearState();
		StringDownloadCallback callback = new StringDownloadCallback() {
			@Override
			public void onResponse2(int code, Map<String, List<String>> headers, String restAPIResult) {
				QuickLoginFactory.resetAll();
				if (!activity.isFinishing()) {
					activity.hideLoading();
					// Only HTTP 200 is parsed; any other code shows the generic request-error
					// toast. A 200 body that parses to null shows nothing, though loading has
					// already been hidden.
					if (code == 200) {
						try {
							MeltaZaLoginResponseBean loginResponseBean = JsonUtils.fromJson(restAPIResult, MeltaZaLoginResponseBean.class);

							if (loginResponseBean != null) {

								// A meta code of 0 means success. A nonzero code toasts the server
								// message only when it is non-empty, and a missing meta is
								// ignored.
								if (loginResponseBean.getMeta() != null && loginResponseBean.getMeta().getCode() == 0) {
									String currentPlatform = params.get("platform");
									StatisticsUtil.sendEventWithValue(sceneType,
											"13", "3", "C13A3L1",
											currentPlatform);

									// If nobody is logged in, the bind response is treated as a
									// login and passed on serialized. Otherwise the account list
									// and user history are updated.
									if (!MeltaZaManager.isLoggedIn()) {
										SdkHelper.handleLoginSuccess(activity, BindPhoneHelper.fromAction, JsonUtils.toJson(loginResponseBean.getResponse()), false);
									} else {
										AccountStore.updateAccountList("update", "0"
												, loginResponseBean.getResponse());

										// A history entry is written only when both the response
										// and its user are present.
										MeltaZaUserHistoryBean meltaZaUserHistoryBean = new MeltaZaUserHistoryBean();
										if (loginResponseBean.getResponse() != null && loginResponseBean.getResponse().getUser() != null) {
											MeltaZaLoginSuccessBean.UserBean user = loginResponseBean.getResponse().getUser();
											meltaZaUserHistoryBean.setUid(String.valueOf(user.getId()));
											meltaZaUserHistoryBean.setPhone_cc("" + String.valueOf(user.getPhone_cc()));
											meltaZaUserHistoryBean.setPhone(user.getPhone());
											AccountStore.updateUserHistory(meltaZaUserHistoryBean, false);
										}
									}

									// The same event is posted on the EventBus and handed to
									// BindSuccessTask, which finishes it.
									FinishableActivity event = new FinishableActivity(activity, 0, true);
									org.greenrobot.eventbus.EventBus.getDefault().post(event);

									activity.runOnUiThread(new BindSuccessTask(event));

									// cc falls back to 0 and phone to "" when the response or user
									// is missing, so the web view still gets a script.
									int cc = 0;
									String phone = "";
									MeltaZaLoginSuccessBean response = loginResponseBean.getResponse();
									if (response != null) {
										MeltaZaLoginSuccessBean.UserBean user;
										if ((user = response.getUser()) != null) {
											cc = user.getPhone_cc();
											phone = user.getPhone();
										}
									}
									// The web view is a static field of the bind activity and may
									// be null. post queues the load on the view rather than
									// running it here.
									CommonWebView webView = MeltaZaBindActivity.webView;
									if (webView != null) {
										String json = MeltaZaJsFunBindPhone.buildPhoneScript(cc, phone);
										webView.post(new LoadUrlTask(webView, json));
									}
								} else {
									if ( loginResponseBean.getMeta() != null && !TextUtils.isEmpty(loginResponseBean.getMeta().getMsg())) {
										activity.showToastMessage(loginResponseBean.getMeta().getMsg(), Toast.LENGTH_SHORT);
									}
								}
							}
						} catch (JsonSyntaxException e) {
							// A malformed body gets the same generic toast as a non-200 code.
							activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_login_request_error), Toast.LENGTH_SHORT);
						}
					} else {
						activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_login_request_error), Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			public void onError2(HttpRequest httpRequest2, Exception e) {
				QuickLoginFactory.resetAll();
				if (!activity.isFinishing()) {
					activity.hideLoading();
					activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_login_request_error), Toast.LENGTH_SHORT);
				}
			}
		};
		HttpRequest request = new HttpRequest();
		// a register token means the account is created while binding
		request.setUrl(params.get("register_token") != null ? MeltaZaManager.getApiHost() + "/account/create.json"
				: MeltaZaManager.getApiHost() + "/account/bind_phone.json");
		HashMap<String, String> commonParams = CommonParams.getCommonParams();
		// putAll runs after the common parameters are fetched, so caller keys replace common ones
		// with the same name.
		commonParams.putAll(params);
		// Token precedence: params "Access-Token" first, then the stored token. The header is
		// added only when the token is non-empty; otherwise "" is passed to applyParams.
		String accessToken = params.get("Access-Token");
		if (TextUtils.isEmpty(accessToken)) {
			accessToken = MeltaZaManager.getAccessToken();
		}
		if (!TextUtils.isEmpty(accessToken)) {
			request.addHeader("Access-Token", accessToken);
		} else {
			accessToken = "";
		}
		// Set after putAll, so this replaces any is_force_bind the caller put in params.
		if (forceBind) {
			commonParams.put("is_force_bind", "1");
		} else {
			commonParams.put("is_force_bind", "0");
		}
		CommonParams.applyParams(request, false, accessToken, commonParams, false);
		HttpManager httpManager = HttpManager.getInstance();
		httpManager.bindCallback(request, callback);
		httpManager.enqueueRequest(request, callback, httpManager.client);
	}

	/**
	 * bean may be null; setLoginData then gets null platform and login data. Unlike bindPhone, no
	 * is_force_bind is sent.
	 */
	public void checkPhoneRegistered(String securityPhone, Map<String, String> params, MeltaZaBindDataBean bean) {
		MeltaZaLog.debug("checkPhoneIsRegistered : " + bean);
		MeltaZaLog.debug("checkPhoneIsRegistered1 : " + params.keySet());
		activity.clearState();

		BindPhoneHelper.setLoginData(bean != null ? bean.getPlatform() : null, bean != null ? bean.getLoginData() : null);
		// The callback captures the phone, params and bean so the response task can forward them
		// to bindPhone or the listener.
		PhoneRegisteredCallback callback = new PhoneRegisteredCallback(this, securityPhone, params, bean);
		HttpRequest request = new HttpRequest();
		request.setUrl(MeltaZaManager.getApiHost() + "/common/is_phone_registered.json");
		HashMap<String, String> commonParams = CommonParams.getCommonParams();
		commonParams.putAll(params);
		String accessToken = params.get("Access-Token");
		if (TextUtils.isEmpty(accessToken)) {
			accessToken = MeltaZaManager.getAccessToken();
		}
		if (!TextUtils.isEmpty(accessToken)) {
			request.addHeader("Access-Token", accessToken);
		} else {
			accessToken = "";
		}
		CommonParams.applyParams(request, false, accessToken, commonParams, false);
		HttpManager httpManager = HttpManager.getInstance();
		httpManager.bindCallback(request, callback);
		httpManager.enqueueRequest(request, callback, httpManager.client);
	}



}
