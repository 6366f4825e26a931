/*
 * Handles the server's is-registered reply for a phone-verification step. It holds the activity
 * and step listener weakly and skips all UI work once the activity is gone or finishing. Transport
 * errors, non-200 codes and unparsable bodies are reported to AccountLogReport and posted as the
 * generic request-error message. Server error codes post the server's own message. A successful
 * reply passes the same phone, country code, source and token on to the access-token request.
 */
package app.account.ui;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.bean.MeltaZaIsRegisteredBean;
import com.renvozo.library.account.open.AccountLogReport;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Handles the is-registered check for a phone: 0 goes on to request an access token, and any other
 * value cancels the step and posts the meltaza_register_phone_not_set_pwd message.
 */
public class PhoneRegisteredCallback extends StringDownloadCallback {

    /**
     * Weak references let the activity and listener be collected while the request runs. Both are
     * also registered through addObserver in the constructor.
     */
    public final WeakReference<MeltaZaVerifyPhoneActivity> activityRef;
    public final WeakReference<VerifyStepListener> listenerRef;
    public final String phone;
    public final String countryCode;
    public final String source;
    public final String token;

    public PhoneRegisteredCallback(MeltaZaVerifyPhoneActivity activity, String phone,
                                   String countryCode, String source, String token,
                                   VerifyStepListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(listener);
        this.phone = phone;
        this.countryCode = countryCode;
        this.source = source;
        this.token = token;
        activity.addObserver(this);
        activity.addObserver(listener);
    }

    @Override
    public void onError2(HttpRequest request2, Exception error) {
        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO,
                "PhoneVerify#CheckPhoneRegisteredCallback", AccountLogReport.convert2String(error));
        MeltaZaVerifyPhoneActivity activity = activityRef.get();
        // When the activity is gone or finishing, nothing is shown, but the log report above is
        // still sent.
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
            SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
        }
    }

    @Override
    public void onResponse2(int code, Map<String, List<String>> headers2, String response) {
        MeltaZaVerifyPhoneActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Loading is hidden on every path with a live activity, before the status code is
            // checked.
            activity.hideLoading();
            if (code == 200) {
                MeltaZaIsRegisteredBean json;
                // step is null if the listener was collected. The uses below check for null,
                // except requestPhoneAccessToken, which receives it as is.
                VerifyStepListener step = listenerRef.get();
                try {
                    json = JsonUtils.fromJson(response, MeltaZaIsRegisteredBean.class);
                    if (json != null) {
                        MeltaZaIsRegisteredBean.MetaBean metaBean = json.getMeta();
                        if (metaBean == null || metaBean.getCode() != 0) {
                            // A server error with no meta or an empty message returns without
                            // posting anything.
                            if (metaBean == null || TextUtils.isEmpty(metaBean.getMsg())) {
                                return;
                            }

                            // Example: meta code 20162 with message "m" calls step.onRequest() and
                            // then posts "m". Any other non-zero code only posts the message.
                            if (metaBean.getCode() == 20162 && step != null) {
                                step.onRequest();
                            }
                            SdkHelper.postLoginErrorEvent(activity, metaBean.getMsg());
                            return;
                        }
                        MeltaZaIsRegisteredBean.ResponseInfo responseInfo = json.getResponse();
                        // A missing response section returns silently.
                        if (responseInfo == null || TextUtils.isEmpty("" + responseInfo.getIs_registered())) {
                            return;
                        }

                        if (responseInfo.getIs_registered() == 0) {
                            // The access-token request gets the unchanged phone, country code,
                            // source and token, with null before the step listener.
                            SdkHelper.requestPhoneAccessToken(activity, phone, countryCode, source, token, null, step);
                        } else {
                            if (step != null) {
                                // Any non-zero is_registered value takes this branch, not only 1.
                                step.onCancel();
                            }
                            SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_register_phone_not_set_pwd));
                        }
                        return;
                    }

                    // Reached only when parsing yields null, and the raw body is reported through
                    // fromJsonError.
                    AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                            AccountLogReport.Field.ERROR_INFO, "PhoneVerify#CheckPhoneRegisteredCallback",
                            AccountLogReport.fromJsonError(response));
                    SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                } catch (JsonSyntaxException exception) {
                    AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                            AccountLogReport.Field.ERROR_INFO, "PhoneVerify#CheckPhoneRegisteredCallback",
                            AccountLogReport.convert2String(exception));
                    SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                }
            } else {
                // A non-200 status such as 404 is reported through httpCodeError.
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO,
                        "PhoneVerify#CheckPhoneRegisteredCallback", AccountLogReport.httpCodeError(code));
                SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        }
    }
}
