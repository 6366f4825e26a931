/*
 * Handles the HTTP result of a phone-number-and-password login made from the verify phone screen.
 * The activity and step listener are held only weakly. Each handler therefore re-reads the
 * activity, stops if it is gone or finishing, and then hides the loading indicator. A 200 response
 * is parsed into a login response bean, and its meta code picks the outcome. Success hands the
 * serialized response to SdkHelper.handleLoginSuccess; two known codes stop the countdown or ask
 * for a retry; other codes go to AccountErrorHandler; anything else is posted as a login error
 * event.
 */
package app.account.ui;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.open.AccountLogReport;

import account.sdk.res.StringIds;
import app.account.params2.AccountErrorHandler;
import app.sdk.helper.SdkHelper;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class LoginPhoneWithPasswordCallback extends StringDownloadCallback {
    public final WeakReference<MeltaZaVerifyPhoneActivity> activityRef;
    public final String account;
    public final String password;
    public final String areaCode;
    public final String token;
    public final WeakReference<VerifyStepListener> listenerRef;

    /**
     * The account, password, area code and token are kept so that the error handler's retry can
     * resend them with a new code.
     */
    public LoginPhoneWithPasswordCallback(MeltaZaVerifyPhoneActivity activity, String account, String password,
                                   String areaCode, String token, VerifyStepListener listener) {
        activityRef = new WeakReference<>(activity);
        this.account = account;
        this.password = password;
        this.areaCode = areaCode;
        this.token = token;
        listenerRef = new WeakReference<>(listener);

        activity.addObserver(this);
        activity.addObserver(listener);
    }

    @Override
    public void onError2(HttpRequest request, Exception ex) {
        AccountLogReport.report(
            AccountLogReport.Level.E,
            AccountLogReport.Sense.REGISTER,
            AccountLogReport.Field.ERROR_INFO,
            "PhoneVerify#LoginPhoneWithPasswordCallback",
            AccountLogReport.convert2String(ex));
        final MeltaZaVerifyPhoneActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
    }

    @Override
    public void onResponse2(int status, Map<String, List<String>> headers, String content) {
        final MeltaZaVerifyPhoneActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (status == HttpURLConnection.HTTP_OK) {
            try {
                final VerifyStepListener listener = listenerRef.get();
                // A null bean means JsonUtils has already logged the parse failure, and the method
                // returns without posting an error.
                MeltaZaLoginResponseBean loginDataBean = JsonUtils.fromJson(content, MeltaZaLoginResponseBean.class);
                if (loginDataBean == null) {
                    return;
                }
                MeltaZaLoginResponseBean.MetaBean metaBean = loginDataBean.getMeta();
                // On success the listener is told before the login result is handled, and an empty
                // string is passed as the second argument.
                if (metaBean != null && metaBean.getCode() == 0) {//验证成功
                    if (listener != null) {
                        listener.onVerified();
                    }
                    SdkHelper.handleLoginSuccess(activity,"",
                        JsonUtils.toJson(loginDataBean.getResponse()), false);

                } else if (metaBean != null && metaBean.getCode() == 21328) {
                    // Code 21328 posts the server message and cancels the countdown on the UI
                    // thread.
                    SdkHelper.postLoginErrorEvent(activity, metaBean.getMsg());
                    //停止倒计时
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.cancelCountDown();
                        }
                    });

                } else if (metaBean != null && metaBean.getCode() == 21304) {
                    // Code 21304 tells the listener to retry, then posts the server message.
                    if (listener != null) {
                        listener.onRetry();
                    }
                    SdkHelper.postLoginErrorEvent(activity, metaBean.getMsg());

                } else if (metaBean != null && AccountErrorHandler.handleAccountError(metaBean.getCode(), metaBean.getMsg(), activity, (code, dialog) -> {
                    // The error handler calls this with a new code. It repeats the access-token
                    // request with the saved fields and the same listener.
                    SdkHelper.requestPhoneAccessToken(activity, account, password, areaCode, token, code, listener);
                })) {
                    //被处理了

                } else if (metaBean != null && !TextUtils.isEmpty(metaBean.getMsg())) {
                    // Reached only when no earlier branch took the code. With a null meta or an
                    // empty message, nothing is posted.
                    SdkHelper.postLoginErrorEvent(activity, metaBean.getMsg());
                }

            } catch (JsonSyntaxException exception) {
                // A JsonSyntaxException thrown in the block is logged and posted with the generic
                // error text.
                AccountLogReport.report(
                    AccountLogReport.Level.E,
                    AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO,
                    "PhoneVerify#LoginPhoneWithPasswordCallback",
                    AccountLogReport.convert2String(exception));
                SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }

        } else {
            // Any non-200 status is logged with its code and posted as the generic request error.
            AccountLogReport.report(
                AccountLogReport.Level.E,
                AccountLogReport.Sense.REGISTER,
                AccountLogReport.Field.ERROR_INFO, "PhoneVerify#LoginPhoneWithPasswordCallback",
                AccountLogReport.httpCodeError(status));
            SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
        }
    }

}
