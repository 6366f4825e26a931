/*
 * Handles the reply to an email verification-code login on MeltaZaVerifyEmailActivity, holding the
 * activity by a plain reference rather than a weak one. Transport errors, non-200 statuses, and
 * bodies that fail to parse or parse to null are all reported through AccountLogReport and shown
 * as the generic request-error message. A meta code of 0 completes login the same way as
 * EmailLoginCallback. Code 21328 shows the message and ends the countdown through
 * CloseVerifyEmailRunnable, and any other code with a non-empty message is shown unchanged.
 */
package app.account.ui;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.util.List;
import java.util.Map;

/**
 * 描述：邮箱验证码登录-回调
 */

public final class EmailVerifyCallback extends StringDownloadCallback {
    public final MeltaZaVerifyEmailActivity activity;
    public final SceneType sceneType;

    public EmailVerifyCallback(MeltaZaVerifyEmailActivity activityRef, SceneType sceneType) {
        this.activity = activityRef;
        this.sceneType = sceneType;
    }

    @Override
    public void onError2(final HttpRequest request, final Exception e) {
        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                AccountLogReport.Field.ERROR_INFO, "EmailVerify#onException",
                AccountLogReport.convert2String(e));
        // Loading is hidden before the error is posted, the same order as in onResponse2.
        activity.hideLoading();
        SdkHelper.postVerifyEmailEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
    }

    @Override
    public void onResponse2(final int code, final Map<String, List<String>> headers, final String data) {
        // Loading is hidden for every outcome before the status is checked.
        activity.hideLoading();

        // Only exactly 200 goes on to parsing; for example a 204 or 500 is reported with
        // httpCodeError and shown as the generic error.
        if (code != 200) {
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO, "EmailVerify#onReponse",
                    AccountLogReport.httpCodeError(code));
            SdkHelper.postVerifyEmailEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
        } else {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                // The response carries the login data, so only its size is logged
                MeltaZaLog.debug("requestAccountCreate: : response length " + (data == null ? 0 : data.length()));
            }
            try {
                MeltaZaLoginResponseBean loginResponseBean = JsonUtils.fromJson(data, MeltaZaLoginResponseBean.class);
                if (loginResponseBean != null) {
                    MeltaZaLoginResponseBean.MetaBean meta = loginResponseBean.getMeta();
                    // Same success path as EmailLoginCallback: the response is re-serialized as
                    // the login data, and one of two statistics events is sent depending on
                    // isRegister_process.
                    if (meta != null && meta.getCode() == 0) {
                        String loginData = JsonUtils.toJson(loginResponseBean.getResponse());
                        if (loginResponseBean.getResponse().isRegister_process()) {
                            StatisticsUtil.sendEvent(sceneType, "8", "3", "C8A3L1");

                        } else {
                            StatisticsUtil.sendEvent(sceneType, "9", "3", "C9A3L1");
                        }
                        SdkHelper.handleLoginSuccess(activity, "", loginData, false);
                    } else if (meta != null && meta.getCode() == 21328) {
                        // For code 21328 the message is posted, and CloseVerifyEmailRunnable is
                        // then queued on the UI thread to cancel the countdown and call
                        // showResendState.
                        SdkHelper.postVerifyEmailEvent(activity, meta.getMsg());
                        activity.runOnUiThread(new CloseVerifyEmailRunnable(activity));
                    } else if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                        // Other codes are shown only if they carry a message; a null meta or an
                        // empty message gives no feedback.
                        SdkHelper.postVerifyEmailEvent(activity, meta.getMsg());
                    }
                } else {
                    // A body that parses to null is shown as the generic error and logged through
                    // fromJsonError with the body.
                    SdkHelper.postVerifyEmailEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                    AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                            AccountLogReport.Field.ERROR_INFO, "EmailVerify#onReponse",
                            AccountLogReport.fromJsonError(data));
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON ends in the same generic message, logged with the exception text.
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                        AccountLogReport.Field.ERROR_INFO, "EmailVerify#onReponse",
                        AccountLogReport.convert2String(e));
                SdkHelper.postVerifyEmailEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        }
    }
}
