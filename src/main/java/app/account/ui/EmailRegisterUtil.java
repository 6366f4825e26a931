/*
 * Drives email sign-up against the account API through the static email, password and
 * registerToken fields that its steps share. CheckPasswordStrongCallback stores the email and
 * password only after a successful check and opens the recaptcha web page. registerByEmail sends
 * the stored values to the access-token endpoint with is_register set, and RegisterCallback reads
 * the reply. A reply that asks for email verification leads to sendVerifyEmail, whose
 * SendEmailVerifyCodeCallback hands off to VerifyEmailRunnable; any other successful reply is
 * passed to SdkHelper as a login. Each callback hides the loading indicator when its activity is
 * still there and reports most failures through showError.
 */
package app.account.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaJsonResponseBean;
import com.renvozo.library.account.bean.MeltaZaResponseBaseBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.application.BaseApplication;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.account.core.ReferenceHolder;
import app.account.params.TokenHolder;
import app.sdk.helper.SdkHelper;
import app.account.helper.AccountManagerHelper;
import app.account.params2.AccountErrorHandler;
import app.account.params2.CommonParams;
import account.sdk.login.callback.StatisticsUtil;
import account.login.util.MeltaZaLoginUtil;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailRegisterUtil {

    /**
     * Written only by CheckPasswordStrongCallback on a code-0 reply, together with password, and
     * read when registering and when sending the verification email.
     */
    public static String email = "";
    public static String password = "";
    /**
     * Set from register_token in a code-0 registration reply; a reply without that key leaves the
     * previous value, which is null at first.
     */
    public static String registerToken;

    /**
     * The same text goes to two places: it is wrapped in a TokenHolder and posted on the default
     * EventBus, then a SafeActivityRunnable carrying it is queued on the activity's UI thread.
     */
    public static void showError(final BaseMeltaZaActivity activity, final String errorText) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(errorText));
        activity.runOnUiThread(new SafeActivityRunnable(activity, errorText));
    }

    /**
     * 邮箱注册
     */
    public static void registerByEmail(Activity rawActivity, String recaptcha) {
        // Silently does nothing unless the activity is a BaseMeltaZaActivity, because the
        // callback needs its observer and loading methods.
        BaseMeltaZaActivity activity;

        // A null activity also fails instanceof and returns here, which matters for the captcha
        // retry in RegisterCallback, since that retry can pass a null activity.
        if (!(rawActivity instanceof BaseMeltaZaActivity)) {
            return;
        }

        activity = (BaseMeltaZaActivity) rawActivity;

        activity.clearState();

        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/oauth/access_token.json");
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        params.put("client_secret", MeltaZaManager.getClientSecret());
        // The credentials come from the static fields, not from parameters, so they must have been
        // stored by CheckPasswordStrongCallback first.
        params.put("grant_type", "email");
        params.put("email", email);
        params.put("password", password);
        params.put("is_register", "1");
        // The recaptcha parameter is omitted when it is empty; on the captcha retry path it
        // arrives already encrypted.
        if (!TextUtils.isEmpty(recaptcha)) {
            params.put("recaptcha", recaptcha);
        }
        CommonParams.addHeaders(request, false, "", params, false);
        HttpManager manager = CommonParams.getInstance();
        RegisterCallback callback = new RegisterCallback(activity);
        // The callback is bound to the request before the request is queued, and the same callback
        // object is passed to enqueueRequest.
        manager.bindCallback(request, callback);
        manager.enqueueRequest(request, callback, manager.client);
    }

    /**
     * 发送邮箱验证码
     */
    public static void sendVerifyEmail(
            final BaseMeltaZaActivity activity,
            final String email,
            String password,
            String type,
            String captcha,
            ImageView captchaView) {
        activity.clearState();
        final HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/common/send_email_verify_code.json");
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        // The password is not part of this request; it only travels to the callback for the next
        // step.
        params.put("email", email);
        params.put("type", type);
        // The captcha is encrypted here, so callers pass the raw code the user typed.
        // RegisterCallback's first call passes an empty string, which sends no captcha at all.
        if (!TextUtils.isEmpty(captcha)) {
            captcha = MeltaZaLoginUtil.encryptText(captcha);
            params.put("captcha", captcha);
        }
        CommonParams.addHeaders(request, false, "", params, false);
        HttpManager manager = CommonParams.getInstance();
        SendEmailVerifyCodeCallback callback = new SendEmailVerifyCodeCallback(activity, email, password, captchaView);
        manager.bindCallback(request, callback);
        manager.enqueueRequest(request, callback, manager.client);
    }


    /**
     * 发送邮箱验证码回调
     */
    public static class SendEmailVerifyCodeCallback extends StringDownloadCallback {

        /**
         * The activity and the captcha view are held weakly, so a pending request does not keep
         * either reachable.
         */
        public final WeakReference<BaseMeltaZaActivity> activityRef;
        public final String email;
        public final String password;
        public final WeakReference<ImageView> captchaViewRef;

        public SendEmailVerifyCodeCallback(BaseMeltaZaActivity activity, String email, String password, ImageView
                captchaView) {
            this.activityRef = new WeakReference<>(activity);
            this.email = email;
            this.password = password;
            this.captchaViewRef = new WeakReference<>(captchaView);

            // The callback and the captcha view are registered as observers of the activity.
            activity.addObserver(this);
            activity.addObserver(captchaView);
        }

        @Override
        public void onError2(HttpRequest request, Exception e) {
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport
                    .Field.ERROR_INFO, "SendEmailVerifyCodeCallback#onException",
                    AccountLogReport.convert2String(e));
            BaseMeltaZaActivity activity = activityRef.get();
            // If the activity is gone or finishing, the error is only logged.
            if (activity != null && !activity.isFinishing()) {
                activity.hideLoading();
                showError(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        }

        @Override
        public void onResponse2(int statusCode, Map<String, List<String>> headers, String responseString) {
            BaseMeltaZaActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.hideLoading();
            // This generic request-error text is shared by the non-200 path and the JSON syntax
            // error path.
            String errorText = activity.getResources().getString(StringIds.meltaza_login_request_error);
            if (statusCode != 200) {
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport
                        .Field.ERROR_INFO, "SendEmailVerifyCodeCallback#onResponse", AccountLogReport.httpCodeError
                        (statusCode));
                showError(activity, errorText);
                return;
            }

            try {
                MeltaZaJsonResponseBean responseBaseBean = JsonUtils.fromJson(responseString,
                        MeltaZaJsonResponseBean.class);
                // A null parse result is logged and nothing is shown, even though loading has
                // already been hidden.
                if (responseBaseBean == null) {
                    AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport
                            .Field.ERROR_INFO, "SendEmailVerifyCodeCallback#onResponse", AccountLogReport
                            .fromJsonError(responseString));
                    return;
                }

                MeltaZaResponseBaseBean.MetaBean responseMetaBean = responseBaseBean.getMeta();
                // Code 0 moves to the verification step on the UI thread, with the email and
                // password captured by this callback.
                if (responseMetaBean != null && responseMetaBean.getCode() == 0) {
                    activity.dismissTipDialog();
                    activity.runOnUiThread(new VerifyEmailRunnable(activity, email, password));
                } else if (responseMetaBean != null && !SdkHelper.handleErrorCode(activity, responseMetaBean
                        .getCode(), responseMetaBean.getMsg(), captchaViewRef.get(), new CaptchaSubmitListener() {
                    @Override
                    public void onCaptchaSubmit(String code, ImageView captchaView) {
                        // Resends with the code the user entered and the captcha view handed back.
                        // The type is always register here, whatever type the first call used.
                        sendVerifyEmail(activity, email, password, "register", code, captchaView);
                    }
                })) {
                    // Reached when handleErrorCode returns false. A null meta matches no branch,
                    // so nothing is shown.
                    activity.dismissTipDialog();
                    showError(activity, responseMetaBean.getMsg());
                }
            } catch (JsonSyntaxException e) {
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport
                        .Field.ERROR_INFO, "SendEmailVerifyCodeCallback#onResponse", AccountLogReport.convert2String(e));
                showError(activity, errorText);
            }
        }
    }

    /**
     * 注册回调类
     */
    public static class RegisterCallback extends StringDownloadCallback {

        public final ReferenceHolder<BaseMeltaZaActivity> activityRef;

        public RegisterCallback(BaseMeltaZaActivity activity) {
            // A finishing activity is held strongly and a live one weakly, so a finishing activity
            // stays reachable for as long as this callback is.
            activityRef = activity.isFinishing() ? ReferenceHolder.ofStrong(activity) : ReferenceHolder.ofWeak(activity);
            activity.addObserver(this);
        }

        @Override
        public void onError2(HttpRequest request, Exception e) {
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport
                    .Field.ERROR_INFO, "RegisterCallback#onException", AccountLogReport.convert2String(e));
            final BaseMeltaZaActivity activity = activityRef.get();
            // Only null is checked, not isFinishing, so a finishing activity still receives the
            // error.
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            // The text is read from the application's resources rather than the activity's.
            showError(activity, BaseApplication.getApplication().getResources().getString(StringIds
                    .meltaza_login_request_error));
        }

        @Override
        public void onResponse2(int statusCode, Map<String, List<String>> headers, String responseString) {
            BaseMeltaZaActivity activity = activityRef.get();
            // Alive here means non-null only. A finishing activity still gets hideLoading and
            // error messages.
            boolean isActivityAlive = activity != null;
            if (isActivityAlive) {
                activity.hideLoading();
            }
            // The empty text is never displayed, because every showError below is guarded by
            // isActivityAlive.
            String errorText = isActivityAlive ? activity.getResources().getString(StringIds
                    .meltaza_login_request_error) : "";

            if (statusCode != 200) {
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport
                        .Field.ERROR_INFO, "RegisterCallback#onResponse", "httpcode is not 200:" + statusCode);
                if (isActivityAlive) {
                    showError(activity, errorText);
                }
                return;
            }

            try {
                MeltaZaJsonResponseBean responseBaseBean = JsonUtils.fromJson(responseString,
                        MeltaZaJsonResponseBean.class);
                // A null parse result returns without a log entry or a message.
                if (responseBaseBean == null) {
                    return;
                }

                MeltaZaResponseBaseBean.MetaBean responseMetaBean = responseBaseBean.getMeta();
                if (responseMetaBean != null && responseMetaBean.getCode() == 0) {
                    if (isActivityAlive) {
                        activity.dismissTipDialog();
                    }
                    boolean needVerifyEmail = false;
                    // The inner response is turned back into a string and reparsed as a JSONObject
                    // to read two optional keys.
                    if (!TextUtils.isEmpty(responseBaseBean.getResponse().toString())) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBaseBean.getResponse()
                                    .toString());
                            boolean has = jsonObject.has("need_verify_email");
                            if (has) {
                                // need_verify_email is read as a string, and Boolean.valueOf is
                                // true only for "true" in any case. For example, "1" or "yes" give
                                // false, which takes the login path.
                                needVerifyEmail = Boolean.valueOf(jsonObject.getString("need_verify_email"));
                            }

                            has = jsonObject.has("register_token");
                            if (has) {
                                registerToken = jsonObject.getString("register_token");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (needVerifyEmail) {
                        if (isActivityAlive) {
                            // Starts the verification email with type register, no captcha and no
                            // captcha view. sendVerifyEmail resets the activity state again.
                            sendVerifyEmail(activity, email, password, "register", "", null);
                        }
                    } else {
                        if (isActivityAlive) {
                            activity.dismissTipDialog();
                        }
                        // The whole raw reply is parsed a second time, now as a login bean, to
                        // obtain the login payload.
                        MeltaZaLoginResponseBean meltaZaLoginResponseBean = JsonUtils.fromJson(responseString,
                                MeltaZaLoginResponseBean.class);
                        MeltaZaLoginResponseBean.MetaBean responseMeta = meltaZaLoginResponseBean == null ? null :
                                meltaZaLoginResponseBean.getMeta();
                        if (responseMeta != null && responseMeta.getCode() == 0) {
                            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "3", "C8A3L1");
                            String from = "";
                            boolean needAdditionaInfoActivity = false;
                            // The login payload is re-serialized to JSON, with an empty source and
                            // no additional-info step. The activity is passed even when it is
                            // null.
                            SdkHelper.handleLoginSuccess(activity, from, JsonUtils.toJson(meltaZaLoginResponseBean
                                    .getResponse()), needAdditionaInfoActivity);
                        } else {
                            // The message shown here comes from the first parse's meta, not from
                            // the login bean's meta.
                            if (responseMeta != null && !TextUtils.isEmpty(responseMetaBean.getMsg())) {
                                if (isActivityAlive) {
                                    showError(activity, responseMetaBean.getMsg());
                                }
                            }
                        }
                    }
                } else if (responseMetaBean != null && responseMetaBean.getCode() == 40719 &&
                        !TextUtils.isEmpty(responseMetaBean.getMsg())) {
                    if (isActivityAlive) {
                        activity.dismissTipDialog();
                        // Code 40719 with a non-empty message goes to AgreementSpanHelper with the
                        // message, the formatted stored email and the meta's sid.
                        AgreementSpanHelper.showOnActivity(activity, responseMetaBean.getMsg(), MeltaZaLoginUtil
                                .formatAccount(email), responseMetaBean.getSid());
                    }
                } else if (responseMetaBean != null && AccountErrorHandler.handleAccountError(responseMetaBean
                        .getCode(), responseMetaBean.getMsg(), activity, new CaptchaSubmitListener() {
                    @Override
                    public void onCaptchaSubmit(String text, ImageView captchaView) {
                        // Retries the whole registration with the encrypted captcha text and the
                        // stored credentials. If activity is null, registerByEmail returns at its
                        // instanceof check.
                        registerByEmail(activity, MeltaZaLoginUtil.encryptText(text));
                    }
                })) {
                } else {
                    // This branch covers errors that AccountErrorHandler did not handle. They are
                    // shown only when the message is non-empty.
                    if (responseMetaBean != null && !TextUtils.isEmpty(responseMetaBean.getMsg())) {
                        if (isActivityAlive) {
                            activity.dismissTipDialog();
                            showError(activity, responseMetaBean.getMsg());
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport
                        .Field.ERROR_INFO, "RegisterCallback#onResponse", AccountLogReport.convert2String(e));
                if (isActivityAlive) {
                    showError(activity, errorText);
                }
            }
        }

    }

    /**
     * 检测密码强度
     */
    public static class CheckPasswordStrongCallback extends StringDownloadCallback {
        /**
         * The activity is weak. The email and password are kept so they can be copied into the
         * static fields on success.
         */
        public final WeakReference<BaseMeltaZaActivity> activityRef;
        public final String email;
        public final String password;

        public CheckPasswordStrongCallback(BaseMeltaZaActivity activity, String email, String password) {
            this.activityRef = new WeakReference<>(activity);
            this.email = email;
            this.password = password;

            activity.addObserver(this);
        }

        @Override
        public void onError2(HttpRequest request, Exception e) {
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport
                    .Field.ERROR_INFO, "RegisterEmailUtil#CheckPasswordStrongCallback", AccountLogReport
                    .convert2String(e));
            final BaseMeltaZaActivity activity = activityRef.get();
            // Nothing is shown when the activity is gone or finishing; the error is only logged.
            if (activity != null && !activity.isFinishing()) {
                activity.hideLoading();
                showError(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        }

        @Override
        public void onResponse2(int statusCode, Map<String, List<String>> headers, String responseString) {
            final BaseMeltaZaActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoading();
            if (statusCode != 200) {
                AccountLogReport.report(AccountLogReport.Level.W, AccountLogReport.Sense.REGISTER, AccountLogReport
                        .Field.ERROR_INFO, "RegisterEmailUtil#CheckPasswordStrongCallback", AccountLogReport
                        .httpCodeError(statusCode));
                showError(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                return;
            }

            try {
                MeltaZaJsonResponseBean responseBaseBean = JsonUtils.fromJson(responseString,
                        MeltaZaJsonResponseBean.class);
                // Unlike the other callbacks, a null parse result here does show the generic
                // error.
                if (responseBaseBean == null) {
                    AccountLogReport.report(AccountLogReport.Level.W, AccountLogReport.Sense.REGISTER, AccountLogReport
                            .Field.ERROR_INFO, "RegisterEmailUtil#CheckPasswordStrongCallback", AccountLogReport
                            .fromJsonError(responseString));
                    showError(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                    return;
                }

                MeltaZaResponseBaseBean.MetaBean meta = responseBaseBean.getMeta();
                if (meta != null && meta.getCode() == 0) {
                    // These are the only writes to the shared credentials. registerByEmail later
                    // sends exactly these values.
                    EmailRegisterUtil.email = this.email;
                    EmailRegisterUtil.password = this.password;

                    // After a successful check, the next step is the recaptcha page in the web
                    // view.
                    String url = AccountManagerHelper.getWebBaseUrl() + "/#!/web/google/recaptcha";
                    MeltaZaWebViewActivity.launch(activity, url, null, 20);
                } else if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                    AccountLogReport.report(AccountLogReport.Level.W, AccountLogReport.Sense.REGISTER, AccountLogReport
                            .Field.ERROR_INFO, "RegisterEmailUtil#CheckPasswordStrongCallback", "fromJson failed=>" +
                            responseString);
                    showError(activity, meta.getMsg());
                }
            } catch (JsonSyntaxException e) {
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport
                        .Field.ERROR_INFO, "RegisterEmailUtil#CheckPasswordStrongCallback", AccountLogReport
                        .convert2String(e));
                showError(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        }
    }
}
