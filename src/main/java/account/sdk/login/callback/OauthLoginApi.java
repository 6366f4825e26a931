/*
 * Builds and sends the OAuth access-token request and interprets the response. requestOauth adds
 * the client secret, the grant type and, when present, the device password and captcha to the
 * common parameters, then enqueues the request with a new OauthLoginCallback. The callback sorts
 * the response by meta code: 0 finishes login through ThirdLoginUtil, 26083 opens a verification
 * page, codes that SdkHelper.handleErrorCode accepts stop there, and other codes report failure. A
 * captcha submitted through SdkHelper updates the same OauthRequest and calls requestOauth again.
 */
package account.sdk.login.callback;

import android.text.TextUtils;
import android.widget.ImageView;

import account.login.util.MeltaZaLoginUtil;
import account.login.util.ThirdLoginUtil;
import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.account.params.TokenHolder;
import app.account.params2.CommonParams;
import app.account.ui.AccountStore;
import app.account.ui.AgreementSpanHelper;
import app.account.ui.CaptchaSubmitListener;
import app.account.ui.JsonUtils;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.sdk.helper.SdkHelper;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.util.MeltaZaLog;

import downloader.file.StringDownloadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OauthLoginApi {
    public static final OauthLoginApi INSTANCE = new OauthLoginApi();

    /**
     * The activity is held weakly; the callback is also held strongly, so it stays available until
     * the response arrives. If the activity has been collected or is finishing, the response is
     * dropped.
     */
    public static final class OauthLoginCallback extends StringDownloadCallback {
        public final WeakReference<BaseMeltaZaActivity> activityRef;
        public final WeakReference<Function3<? super Boolean, ? super Integer, ? super MeltaZaLoginResponseBean, Unit>> callbackRef;
        /**
         * Read on success for operatorName and devicePassword, and reused when a captcha retry
         * resends.
         */
        public final OauthRequest oauthRequest;
        private final Function3<? super Boolean, ? super Integer, ? super MeltaZaLoginResponseBean, Unit> resultCallback;

        public OauthLoginCallback(BaseMeltaZaActivity activity, OauthRequest oauthRequest, Function3<? super Boolean, ? super Integer, ? super MeltaZaLoginResponseBean, Unit> resultCallback) {
            super();
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(oauthRequest, "oauthRequest");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            this.oauthRequest = oauthRequest;
            activityRef = new WeakReference<>(activity);
            this.resultCallback = resultCallback;
            callbackRef = new WeakReference<>(resultCallback);
        }

        @Override
        public void onError2(HttpRequest request, Exception e) {
            // Transport failures log, post the error text on EventBus as a TokenHolder and show
            // it; unlike the non-200 path, the result callback is not invoked here.
            BaseMeltaZaActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            AccountLogReport.Companion.reportLog(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO, "AccountOauthApi#LoginCallback", AccountLogReport.Companion.stackTraceToString(e));
            activity.hideLoading();
            String string = activity.getResources().getString(StringIds.meltaza_login_request_error);
            EventBus.getDefault().post(new TokenHolder(string));
            activity.runOnUiThread(new ErrorToastRunnable(activity, string));
        }

        @Override
        public void onResponse2(int statusCode, Map<String, List<String>> headers, String response) {
            BaseMeltaZaActivity activity = activityRef.get();
            Function3<? super Boolean, ? super Integer, ? super MeltaZaLoginResponseBean, Unit> callback = callbackRef.get();
            boolean activityActive = activity != null && !activity.isFinishing();
            // If the activity is gone or finishing, or the callback reference is empty, nothing
            // runs, not even hideLoading.
            if (!activityActive || callback == null) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("login callback but invalid");
                }
                return;
            }

            // noinspection ConstantConditions
            activity.hideLoading();
            // Non-200 shows the error and then reports (false, -1, null), the same result the
            // exception path uses.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                AccountLogReport.Companion.reportLog(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO, "AccountOauthApi#LoginCallback", "http code is not 200:" + statusCode);
                if (activityActive) {
                    String string = activity.getResources().getString(StringIds.meltaza_login_request_error);
                    EventBus.getDefault().post(new TokenHolder(string));
                    activity.runOnUiThread(new ErrorToastRunnable(activity, string));
                }
                callback.invoke(false, -1, null);
                return;
            }

            try {
                // If fromJson returns null, none of the branches run: there is no callback and no
                // message.
                MeltaZaLoginResponseBean response2 = JsonUtils.fromJson(response, MeltaZaLoginResponseBean.class);
                if (response2 != null) {
                    MeltaZaLoginResponseBean.MetaBean meta = response2.getMeta();
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("login phone response " + meta);
                    }

                    // On success the callback is told first, then the tip dialog closes and
                    // ThirdLoginUtil finishes login with the serialized login data; its second
                    // argument is 1 when the request carried a device password, and -1 when
                    // devicePassword is null or empty.
                    if (meta != null && meta.getCode() == 0) {
                        callback.invoke(true, meta.getCode(), response2);
                        if (activityActive) {
                            activity.dismissTipDialog();
                        }
                        MeltaZaLoginSuccessBean loginData = response2.getResponse();
                        String jsonLoginData = JsonUtils.toJson(loginData);
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            // 登录数据含 token，不输出内容
                            MeltaZaLog.debug("successAction");
                        }
                        String operatorName = oauthRequest.operatorName;
                        // A null operator name is passed on as an empty string.
                        if (operatorName == null) {
                            operatorName = "";
                        }
                        ThirdLoginUtil.onLoginSuccess(activity, TextUtils.isEmpty(oauthRequest.devicePassword) ? -1 : 1, operatorName, jsonLoginData, loginData);
                    } else if (meta != null && meta.getCode() == 26083 && !TextUtils.isEmpty(meta.getMsg())) {
                        callback.invoke(false, meta.getCode(), response2);
                        if (activityActive) {
                            activity.dismissTipDialog();
                            String msg = meta.getMsg();
                            EventBus.getDefault().post(new TokenHolder(msg));
                            activity.runOnUiThread(new ErrorToastRunnable(activity, msg));
                            String sid = "&sid=" + meta.getSid();
                            MeltaZaWebViewActivity.startWithParams(activity, MeltaZaManager.getClientId(), "/index.html#/client/dispatch?action=login_protect_verify", sid);
                        }
                    } else if (meta != null && !SdkHelper.handleErrorCode(activity, meta.getCode(), meta.getMsg(), null, new CaptchaSubmitListener() {
                        @Override
                        public final void onCaptchaSubmit(String captcha, ImageView imagePreview) {
                            // 带上验证码重新请求
                            oauthRequest.captcha = captcha;
                            // The retry reuses the same OauthRequest with the captcha set and the
                            // same result callback, so a fresh OauthLoginCallback handles it, and
                            // the captcha stays on the object for any later send.
                            requestOauth(activity, oauthRequest, callback);
                        }
                    })) {
                        callback.invoke(false, meta.getCode(), response2);
                        // For 43001 the callback only hears the failure and the stored device
                        // password is cleared; no dialog is dismissed and no message is shown.
                        if (meta.getCode() == 43001) {
                            AccountStore.clearDevicePassword();
                        } else if (meta.getCode() == 40719 && !TextUtils.isEmpty(meta.getMsg())) {
                            activity.dismissTipDialog();
                            AgreementSpanHelper.showOnActivity(activity, meta.getMsg(), "#/client/dispatch?action=account_appeal&appeal_scene=13", meta.getSid());
                        } else if (activityActive) {
                            activity.dismissTipDialog();
                            String msg = meta.getMsg();
                            EventBus.getDefault().post(new TokenHolder(msg));
                            activity.runOnUiThread(new ErrorToastRunnable(activity, msg));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception thrown in the try block, including one from the callback itself or
                // from the success handling, ends here and reports (false, -1, null).
                callback.invoke(false, -1, null);
                AccountLogReport.Companion.reportLog(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO, "AccountOauthApi#LoginCallback", AccountLogReport.Companion.stackTraceToString(e));
                if (activityActive) {
                    String string = activity.getResources().getString(StringIds.meltaza_login_request_error);
                    EventBus.getDefault().post(new TokenHolder(string));
                    activity.runOnUiThread(new ErrorToastRunnable(activity, string));
                }
            }
        }
    }

    /**
     * All fields are final except captcha, which the retry sets; equals and hashCode include
     * captcha, so both change once a retry fills it in.
     */
    public static final class OauthRequest {

        public final String grantType;

        public final String devicePassword;

        public String captcha;

        public final String operatorName;

        /**
         * nullMask is a bit mask: bit 2 forces devicePassword to null and bit 8 forces operatorName to
         * null. With nullMask = 10, both are dropped. Captcha always starts null, and the captcha argument is
         * not used.
         */
        public OauthRequest(String grantType, String devicePassword, String captcha, String operatorName, int nullMask) {
            // grantType must be non-null; Intrinsics throws a NullPointerException naming
            // grant_type otherwise.
            Intrinsics.checkNotNullParameter(grantType, "grant_type");
            // For example, nullMask = 2 keeps operatorName but drops devicePassword, so
            // requestOauth sends no device_login_pwd.
            devicePassword = (nullMask & 2) != 0 ? null : devicePassword;
            operatorName = (nullMask & 8) != 0 ? null : operatorName;
            this.grantType = grantType;
            this.devicePassword = devicePassword;
            this.captcha = null;
            this.operatorName = operatorName;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OauthRequest)) {
                return false;
            }
            OauthRequest oauthRequest = (OauthRequest) obj;
            return Intrinsics.areEqual(this.grantType, oauthRequest.grantType) && Intrinsics.areEqual(this.devicePassword, oauthRequest.devicePassword) && Intrinsics.areEqual(this.captcha, oauthRequest.captcha) && Intrinsics.areEqual(this.operatorName, oauthRequest.operatorName);
        }

        @Override
        public int hashCode() {
            String str = this.grantType;
            // Folds the four fields in declaration order with the multiplier 31, counting null as
            // 0; it agrees with equals, which compares the same four fields.
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.devicePassword;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.captcha;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.operatorName;
            return hashCode3 + (str4 != null ? str4.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "OauthRequest(grant_type=" + this.grantType + ", devicePassword=" + this.devicePassword + ", captcha=" + this.captcha + ", operatorName=" + this.operatorName + ")";
        }
    }

    /**
     * All three arguments must be non-null, and clearState runs on the activity before the request
     * is built.
     */
    public static final void requestOauth(BaseMeltaZaActivity activity, OauthRequest oauthRequest, Function3<? super Boolean, ? super Integer, ? super MeltaZaLoginResponseBean, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(oauthRequest, "oauthRequest");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            // 请求中含设备密码与验证码，只输出授权类型
            MeltaZaLog.debug("requestOauth : " + oauthRequest.grantType);
        }
        activity.clearState();

        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/oauth/access_token.json");
        HashMap<String, String> commonParams = CommonParams.buildDefaultParams();
        Intrinsics.checkNotNullExpressionValue(commonParams, "commonParams");
        // The client secret and grant type are always sent; device_login_pwd and captcha are sent
        // only when non-empty, and the captcha first goes through encodeCaptcha.
        commonParams.put("client_secret", MeltaZaManager.getClientSecret());
        commonParams.put("grant_type", oauthRequest.grantType);

        if (!TextUtils.isEmpty(oauthRequest.devicePassword)) {
            commonParams.put("device_login_pwd", oauthRequest.devicePassword);
        }
        if (!TextUtils.isEmpty(oauthRequest.captcha)) {
            commonParams.put("captcha", MeltaZaLoginUtil.encodeCaptcha(oauthRequest.captcha));
        }
        CommonParams.addHeaders(request, false, "", commonParams, false);

        HttpManager manager = CommonParams.getInstance();
        // Each send gets its own callback with its own weak references, but all of them read the
        // same OauthRequest.
        OauthLoginCallback callback = new OauthLoginCallback(activity, oauthRequest, resultCallback);
        // The callback is bound to the request before it is enqueued, the same order used for the
        // other HttpManager requests.
        manager.bindCallback(request, callback);
        manager.enqueueRequest(request, callback, manager.client);
    }
}
