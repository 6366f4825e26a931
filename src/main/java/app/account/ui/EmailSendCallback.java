/*
 * Handles the reply to a request that sends an email verification code. Meta code 0 closes the tip
 * dialog and starts the countdown on the UI thread. Other meta codes go to
 * SdkHelper.handleErrorCode with a listener that resends the request with a captcha. The server
 * message is posted only when handleErrorCode returns false. Transport errors, non-200 codes and
 * unparsable bodies are reported to AccountLogReport and posted as the generic request-error
 * string.
 */
package app.account.ui;

import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;
import com.renvozo.library.account.bean.MeltaZaResponseBaseBean;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.util.List;
import java.util.Map;

public final class EmailSendCallback extends StringDownloadCallback {

    public final MeltaZaVerifyEmailActivity activity;
    public final ImageView view;
    public final String email;
    public final String scene;

    public EmailSendCallback(MeltaZaVerifyEmailActivity activity, ImageView view, String email, String scene) {
        this.activity = activity;
        this.view = view;
        this.email = email;
        this.scene = scene;
    }

    @Override
    public void onError2(HttpRequest request2, Exception error) {
        // On a transport failure the error is reported first, then loading is hidden and the
        // generic error is posted.
        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO,
                "EmailVerify#requestSendEmailVerify", AccountLogReport.convert2String(error));
        activity.hideLoading();
        SdkHelper.postVerifyEmailEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
    }

    @Override
    public void onResponse2(int code, Map<String, List<String>> headers2, String response) {
        // Hidden before any branch, so every outcome below ends the loading state.
        activity.hideLoading();
        if (code == 200) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("requestSendEmailVerify:" + response);
            }

            try {
                MeltaZaResponseBaseBean json = JsonUtils.fromJson(response, MeltaZaResponseBaseBean.class);
                if (json != null) {
                    MeltaZaResponseBaseBean.MetaBean meta = json.getMeta();
                    if (meta != null && meta.getCode() == 0) {
                        // Closes any open tip dialog, such as a captcha dialog, before the
                        // countdown starts.
                        activity.dismissTipDialog();
                        activity.runOnUiThread(new ActivityCountdownTask(activity));
                    } else if (meta != null && !SdkHelper.handleErrorCode(activity,
                            meta.getCode(), meta.getMsg(), view, new CaptchaSubmitListener() {
                                @Override
                                public void onCaptchaSubmit(String captcha, ImageView imageView) {
                                    // The resend keeps the same email and scene, passes "register"
                                    // and the entered captcha, and uses the dialog's image view.
                                    SdkHelper.requestEmailVerifyCode(activity, email, scene,
                                            "register", captcha, imageView);
                                }
                            })) {
                        // Reached only when handleErrorCode returns false. A null meta falls
                        // through every branch with nothing posted.
                        activity.dismissTipDialog();
                        SdkHelper.postVerifyEmailEvent(activity, meta.getMsg());
                    }
                } else {
                    // A null parse result is reported with the raw body through fromJsonError.
                    AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO,
                            "EmailVerify#requestSendEmailVerify", AccountLogReport.fromJsonError(response));
                    SdkHelper.postVerifyEmailEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                }
            } catch (JsonSyntaxException exception) {
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO,
                        "EmailVerify#requestSendEmailVerify", AccountLogReport.convert2String(exception));
                SdkHelper.postVerifyEmailEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }

        } else {
            // A non-200 status, e.g. 500, is reported through httpCodeError(code).
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO,
                    "EmailVerify#requestSendEmailVerify", AccountLogReport.httpCodeError(code));
            SdkHelper.postVerifyEmailEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
        }
    }
}
