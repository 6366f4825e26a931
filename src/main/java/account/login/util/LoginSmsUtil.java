/*
 * Drives SMS-code phone login in two network steps. sendSmsCode asks the server to send a login
 * verify code, and loginByVerifyCode exchanges the phone and code for an access token. Each method
 * builds a form from the CommonParams defaults, adds headers and enqueues the request on the
 * shared HttpManager. The callback holds the activity weakly and registers with it as an observer.
 * Callbacks hide the loading state, parse the JSON meta code, and route to success handling, the
 * agreement dialog, captcha handling or showError. showError both posts a TokenHolder on EventBus
 * and hands a ScreenSwitchRunnable to the UI thread.
 */
package account.login.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaSmsVerifyBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;

import app.account.core.MeltaZaManager;
import app.account.params.TokenHolder;
import app.account.params2.CommonParams;
import app.account.ui.AgreementSpanHelper;
import app.account.ui.CaptchaSubmitListener;
import app.account.ui.JsonUtils;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import account.sdk.res.StringIds;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginSmsUtil {

    /**
     * The TokenHolder post is made from the calling thread, and only the ScreenSwitchRunnable goes
     * through runOnUiThread, so this can be called from a network callback.
     */
    public static void showError(BaseMeltaZaActivity activity, String msg, SceneType sceneType) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(msg));
        activity.runOnUiThread(new ScreenSwitchRunnable(sceneType, activity, msg));
    }

    /**
     * activity.clearState runs before the request is built. The form carries the country code,
     * number and SMS code with the phone_login_by_login_verify_code grant type, and captcha is
     * added only when non-empty.
     */
    public static void loginByVerifyCode(final BaseMeltaZaActivity activity, String captcha, String codCountry, String codAccount, String loginVerifyCode, SceneType sceneType) {
        activity.clearState();

        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/oauth/access_token.json");
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        params.put("client_secret", MeltaZaManager.getClientSecret());
        params.put("grant_type", "phone_login_by_login_verify_code");
        params.put("phone_cc", codCountry);
        params.put("phone", codAccount);
        params.put("verify_code", loginVerifyCode);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", captcha);
        }
        // Any scene other than FULL_SCREEN sends the HALF_SCREEN type, and a null sceneType counts
        // as not FULL_SCREEN here. Example: sceneType null gives login_scene_type set from
        // HALF_SCREEN.getType().
        if (sceneType != SceneType.FULL_SCREEN) {
            params.put("login_scene_type", SceneType.HALF_SCREEN.getType());
        }
        // addHeaders is the only call that receives params, so every form entry must be in the map
        // before this line.
        CommonParams.addHeaders(request, false, "", params, false);
        HttpManager client = CommonParams.getInstance();
        // The callback constructor registers it with the activity through addObserver, so the
        // activity must be non-null here.
        LoginCallback callback = new LoginCallback(activity, codCountry, codAccount, sceneType);
        client.bindCallback(request, callback);
        client.enqueueRequest(request, callback, client.client);

    }

    /**
     * Handles the token response for loginByVerifyCode. The activity is held weakly, so every UI
     * step checks first that it is still present and not finishing. The phone parts are kept to
     * build the key for the agreement dialog.
     */
    public static class LoginCallback extends StringDownloadCallback {

        public final WeakReference<BaseMeltaZaActivity> activityRef;
        public final String codCountry;
        public final String codAccount;
        public final SceneType sceneType;

        public LoginCallback(BaseMeltaZaActivity activity, String codCountry, String codAccount, SceneType sceneType) {
            this.activityRef = new WeakReference<>(activity);
            this.codCountry = codCountry;
            this.codAccount = codAccount;
            this.sceneType = sceneType;
            activity.addObserver(this);
        }

        @Override
        public void onError2(HttpRequest request, Exception e) {
            // The network failure is logged under the REGISTER sense with the exception text. The
            // UI only reacts if the activity is still alive.
            AccountLogReport.report(AccountLogReport.Level.E,
                    AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO, "LoginSMSUtil#LoginCallback",
                    AccountLogReport.convert2String(e));
            BaseMeltaZaActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.hideLoading();
                showError(activity, activity.getResources().getString(StringIds.meltaza_login_request_error), sceneType);
            }
        }

        @Override
        public void onResponse2(int statusCode, Map<String, List<String>> headerFields, String response) {
            BaseMeltaZaActivity activity = activityRef.get();
            // valid gates only the UI work. Parsing, the statistics events and handleLoginSuccess
            // below still run when the activity is gone.
            boolean valid = activity != null && !activity.isFinishing();
            if (valid) {
                activity.hideLoading();
            }
            // Only HTTP 200 is parsed. Any other status is logged through httpCodeError and shown
            // as the generic request error.
            if (statusCode == 200) {
                try {
                    MeltaZaLoginResponseBean meltaZaLoginResponseBean = JsonUtils.fromJson(response, MeltaZaLoginResponseBean.class);
                    if (meltaZaLoginResponseBean != null) {
                        MeltaZaLoginResponseBean.MetaBean metaBean = meltaZaLoginResponseBean.getMeta();
                        // Meta code 0 is success. One statistics event is sent, and it differs
                        // only by whether the response reports a register process. The response
                        // bean is then serialized back to JSON and passed to handleLoginSuccess.
                        if (metaBean != null && metaBean.getCode() == 0) {
                            if (meltaZaLoginResponseBean.getResponse().isRegister_process()) {
                                StatisticsUtil.sendEvent(sceneType, "4", "3", "C4A3L2");
                            } else {
                                StatisticsUtil.sendEvent(sceneType, "4", "3", "C4A3L1");
                            }
                            SdkHelper.handleLoginSuccess(activity, "", JsonUtils.toJson(meltaZaLoginResponseBean.getResponse()), false);
                        } else if (metaBean != null && metaBean.getCode() == 40719 && !TextUtils.isEmpty(metaBean.getMsg())) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(metaBean.getMsg()));
                            if (valid) {
                                String mobile = MeltaZaLoginUtil.buildPhoneKey(codCountry, codAccount);
                                AgreementSpanHelper.showOnActivity(activity, metaBean.getMsg(), mobile, metaBean.getSid());
                            }
                        } else if (metaBean != null && metaBean.getCode() == 24004) {
                            if (valid) {
                                showError(activity, metaBean.getMsg(), sceneType);
                                activity.dismissTipDialog();
                            }
                        } else if (metaBean != null && !TextUtils.isEmpty(metaBean.getMsg())) {
                            if (valid) {
                                showError(activity, metaBean.getMsg(), sceneType);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Only JsonSyntaxException is caught. It is logged with the exception text and
                    // shown as the generic request error.
                    AccountLogReport.report(AccountLogReport.Level.E,
                            AccountLogReport.Sense.REGISTER,
                            AccountLogReport.Field.ERROR_INFO, "LoginSMSUtil#LoginCallback",
                            AccountLogReport.convert2String(e));
                    if (valid) {
                        showError(activity, activity.getResources().getString(StringIds.meltaza_login_request_error), sceneType);
                    }
                }
            } else {
                AccountLogReport.report(AccountLogReport.Level.E,
                        AccountLogReport.Sense.REGISTER,
                        AccountLogReport.Field.ERROR_INFO, "LoginSMSUtil#LoginCallback",
                        AccountLogReport.httpCodeError(statusCode));
                if (valid) {
                    showError(activity, activity.getResources().getString(StringIds.meltaza_login_request_error), sceneType);
                }
            }
        }
    }

    /**
     * Requests an SMS login code for the phone. The captcha is encrypted once with encryptCaptcha,
     * and the encrypted form is both sent and handed to the callback, which later gives it to
     * SmsVerifyListener.onSuccess. smsType is sent as type only when non-empty.
     */
    public static void sendSmsCode(final BaseMeltaZaActivity activity, final SceneType sceneType, final String codCountry, final String codAccount,
                                   final String smsType, final String captcha, ImageView imageView, final SmsVerifyListener listener) {
        activity.clearState();

        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/common/login_verify_code.json");
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        params.put("phone_cc", codCountry);
        params.put("phone", codAccount);
        String encryptCaptcha = null;
        if (!TextUtils.isEmpty(captcha)) {
            // encryptCaptcha stays null when no captcha is given, so onSuccess then receives null.
            encryptCaptcha = MeltaZaLoginUtil.encryptCaptcha(captcha);
            params.put("captcha", encryptCaptcha);
        }
        if (!TextUtils.isEmpty(smsType)) {
            params.put("type", smsType);
        }
        // Unlike loginByVerifyCode, a null sceneType sends no login_scene_type here. Only a
        // non-null scene other than FULL_SCREEN sends the HALF_SCREEN type.
        if (SceneType.FULL_SCREEN != sceneType && sceneType != null) {
            params.put("login_scene_type", SceneType.HALF_SCREEN.getType());
        }
        CommonParams.addHeaders(request, false, "", params, false);
        HttpManager client = CommonParams.getInstance();
        GetSmsCodeCallback callback = new GetSmsCodeCallback(activity, sceneType, codCountry,
                codAccount, smsType, imageView, listener, encryptCaptcha);
        client.bindCallback(request, callback);
        client.enqueueRequest(request, callback, client.client);

    }

    /**
     * Handles the send-code response. The activity, image view and listener are weak references,
     * so this callback does not keep them alive. The constructor also registers all three as
     * observers of the activity, and captcha holds the already encrypted value.
     */
    public static class GetSmsCodeCallback extends StringDownloadCallback {

        public final WeakReference<BaseMeltaZaActivity> activityRef;
        public final SceneType sceneType;
        public final String codCountry;
        public final String codAccount;
        public final String smsType;
        public final WeakReference<ImageView> viewRef;
        public final WeakReference<SmsVerifyListener> listenerRef;
        public final String captcha;

        public GetSmsCodeCallback(BaseMeltaZaActivity activity, SceneType sceneType, String codCountry, String codAccount, String smsType, ImageView view, SmsVerifyListener listener, String captcha) {
            this.activityRef = new WeakReference<>(activity);
            this.sceneType = sceneType;
            this.codCountry = codCountry;
            this.codAccount = codAccount;
            this.smsType = smsType;
            this.viewRef = new WeakReference<>(view);
            this.listenerRef = new WeakReference<>(listener);
            this.captcha = captcha;
            activity.addObserver(this);
            activity.addObserver(listener);
            activity.addObserver(view);
        }

        @Override
        public void onError2(HttpRequest request, Exception e) {
            AccountLogReport.report(AccountLogReport.Level.E,
                    AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO, "LoginSMSUtil#GetSmsCodeCallback",
                    AccountLogReport.convert2String(e));
            // On a network failure the error is shown before the listener, if still reachable,
            // gets onFailed. Nothing is shown or reported when the activity is gone.
            BaseMeltaZaActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                SmsVerifyListener listener = listenerRef.get();
                activity.hideLoading();
                showError(activity, activity.getResources().getString(StringIds.meltaza_login_request_error), sceneType);
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }

        @Override
        public void onResponse2(int statusCode, Map<String, List<String>> headerFields, String response) {
            final BaseMeltaZaActivity currentActivity = activityRef.get();
            boolean valid = currentActivity != null && !currentActivity.isFinishing();
            // Unlike LoginCallback, a gone or finishing activity ends handling here, before
            // parsing and without notifying the listener.
            if (!valid) {
                return;
            }
            // The listener is resolved once, and the captcha retry below captures this same
            // reference, which may be null.
            final SmsVerifyListener listener = listenerRef.get();
            currentActivity.hideLoading();
            if (statusCode == 200) {
                try {
                    MeltaZaSmsVerifyBean sendSmsBean = JsonUtils.fromJson(response, MeltaZaSmsVerifyBean.class);
                    if (sendSmsBean != null) {
                        MeltaZaSmsVerifyBean.MetaBean metaBean = sendSmsBean.getMeta();
                        // Code 0 closes the tip dialog and passes the country code, number and
                        // encrypted captcha to the listener.
                        if (metaBean != null && metaBean.getCode() == 0) {
                            currentActivity.dismissTipDialog();
                            if (listener != null) {
                                listener.onSuccess(codCountry, codAccount, captcha);
                            }
                        } else if (metaBean != null && metaBean.getCode() == 40719 && !TextUtils.isEmpty(metaBean.getMsg())) {
                            currentActivity.dismissTipDialog();
                            String mobile = MeltaZaLoginUtil.buildPhoneKey(codCountry, codAccount);
                            AgreementSpanHelper.showOnActivity(currentActivity, metaBean.getMsg(), mobile, metaBean.getSid());
                        } else if (metaBean != null && !SdkHelper.handleErrorCode(currentActivity, metaBean.getCode(), metaBean.getMsg(), viewRef.get(), new CaptchaSubmitListener() {
                            @Override
                            public void onCaptchaSubmit(String captcha, ImageView imageView) {
                                sendSmsCode(currentActivity, sceneType, codCountry, codAccount, smsType, captcha, imageView, listener);
                            }
                        })) {
                            // handleErrorCode returned false, so the code is treated as a plain
                            // error: the tip dialog is closed and the server message is shown.
                            currentActivity.dismissTipDialog();
                            showError(currentActivity, metaBean.getMsg(), sceneType);
                        }
                    } else {
                        // A null parsed bean is logged as a JSON error with the raw response,
                        // shown as the generic error, and reported through onFailed.
                        AccountLogReport.report(AccountLogReport.Level.E,
                                AccountLogReport.Sense.REGISTER,
                                AccountLogReport.Field.ERROR_INFO, "LoginSMSUtil#GetSmsCodeCallback",
                                AccountLogReport.fromJsonError(response));
                        showError(currentActivity, currentActivity.getResources().getString(StringIds.meltaza_login_request_error), sceneType);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    AccountLogReport.report(AccountLogReport.Level.E,
                            AccountLogReport.Sense.REGISTER,
                            AccountLogReport.Field.ERROR_INFO, "LoginSMSUtil#GetSmsCodeCallback",
                            AccountLogReport.convert2String(e));
                    showError(currentActivity, currentActivity.getResources().getString(StringIds.meltaza_login_request_error), sceneType);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            } else {
                // A non-200 status is logged with httpCodeError, shown as the generic error, and
                // reported through onFailed.
                AccountLogReport.report(AccountLogReport.Level.E,
                        AccountLogReport.Sense.REGISTER,
                        AccountLogReport.Field.ERROR_INFO, "LoginSMSUtil#GetSmsCodeCallback",
                        AccountLogReport.httpCodeError(statusCode));
                showError(currentActivity, currentActivity.getResources().getString(StringIds.meltaza_login_request_error), sceneType);
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }
    }

    /**
     * Reports the outcome of sendSmsCode. onSuccess gets the encrypted captcha, or null if none
     * was sent. onFailed is called for network errors, a non-200 status, or unparsable or null
     * bodies, but never for a server error code inside a parsed meta.
     */
    public interface SmsVerifyListener {
        void onSuccess(String codCountry, String codAccount, String captcha);

        void onFailed();
    }

}
