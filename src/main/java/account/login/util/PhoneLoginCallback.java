/*
 * Handles the reply to a phone login request. A network error or a non-200 status is reported to
 * AccountLogReport and posted as the generic request-error text through
 * SdkHelper.postLoginCallback. A 200 body is parsed into MeltaZaLoginResponseBean, and its meta
 * code picks one path: success goes to SdkHelper.handleLoginSuccess, a few codes open dialogs or a
 * web page, and the remaining codes go to SdkHelper.handleErrorCode. The activity and captcha view
 * are held weakly, and every UI step first checks that the activity is still present and not
 * finishing. The phone number, bind token and country code are kept so follow-up dialogs and a
 * captcha resubmission can reuse them.
 */
package account.login.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.util.MeltaZaLog;

import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;
import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.AgreementSpanHelper;
import app.account.ui.CaptchaSubmitListener;
import app.account.ui.JsonUtils;
import app.account.ui.ProtectDialogRunnable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class PhoneLoginCallback extends StringDownloadCallback {

    /**
     * Held weakly so a pending request does not keep the activity reachable; get() may then return
     * null, which each handler checks before touching the UI.
     */
    public final WeakReference<BaseMeltaZaActivity> activityRef;
    public final String phoneNumber, bindToken, countryCode;
    public final WeakReference<ImageView> captchaViewRef;

    public PhoneLoginCallback(BaseMeltaZaActivity activity, String phoneNumber, String bindToken, String countryCode, ImageView captchaView) {
        activityRef = new WeakReference<BaseMeltaZaActivity>(activity);
        this.phoneNumber = phoneNumber;
        this.bindToken = bindToken;
        this.countryCode = countryCode;
        captchaViewRef = new WeakReference<ImageView>(captchaView);
        // Both this callback and the captcha view are passed to the activity, so activity must be
        // non-null when the callback is built, unlike in the handlers.
        activity.addObserver(this);
        activity.addObserver(captchaView);
    }

    @Override
    public void onError2(HttpRequest req, Exception e) {
        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                AccountLogReport.Field.ERROR_INFO, "LoginPhoneUtil#LoginCallback",
                AccountLogReport.convert2String(e));
        BaseMeltaZaActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // The loading indicator is hidden before the generic error text is posted; nothing is
            // posted when the activity is gone.
            activity.hideLoading();
            SdkHelper.postLoginCallback(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
        }
    }

    @Override
    public void onResponse2(int responseCode, Map<String, List<String>> headers, String responseString) {
        final BaseMeltaZaActivity activity = activityRef.get();
        // Computed once and reused by all branches; when false, UI calls are skipped, but
        // reporting, statistics and the success handler still run.
        boolean isAlive = activity != null && !activity.isFinishing();
        if (isAlive) {
            activity.hideLoading();
        }
        // Only status 200 is parsed; any other, e.g. 500, goes to the else branch, which reports
        // httpCodeError(500) and posts the generic error.
        if (responseCode == 200) {
            // Exceptions from parsing or from any branch below land in the catch at the end and
            // become the generic error callback.
            try {
                MeltaZaLoginResponseBean loginResponseBean = JsonUtils.fromJson(responseString, MeltaZaLoginResponseBean.class);
                if (loginResponseBean != null) {
                    MeltaZaLoginResponseBean.MetaBean meta = loginResponseBean.getMeta();
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("login phone response " + meta);
                    }
                    // Meta code 0 takes the success path: the response part is serialized back to
                    // JSON and handed on with an empty operator name.
                    if (meta != null && meta.getCode() == 0) {
                        if (isAlive) {
                            activity.dismissTipDialog();
                        }
                        String rspString = JsonUtils.toJson(loginResponseBean.getResponse());
                        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "3", "C3A3L1");
                        SdkHelper.handleLoginSuccess(activity, "", rspString, false);
                    } else if (meta != null && meta.getCode() == 40719 && !TextUtils.isEmpty(meta.getMsg())) {
                        if (isAlive) {
                            activity.dismissTipDialog();
                            // The stored phone number and bind token are packed by
                            // buildPhoneParams and sent with the server's sid to the agreement
                            // screen.
                            AgreementSpanHelper.showOnActivity(activity, meta.getMsg(), MeltaZaLoginUtil.buildPhoneParams(phoneNumber, bindToken), meta.getSid());
                        }
                    } else if (meta != null && meta.getCode() == 21405 && !TextUtils.isEmpty(meta.getMsg())) {
                        if (isAlive) {
                            activity.dismissTipDialog();
                            final String message = meta.getMsg();
                            activity.runOnUiThread(new ShowSmsErrorRunnable(activity, message));
                        }
                    } else if (meta != null && meta.getCode() == 21407) {
                        if (isAlive) {
                            activity.dismissTipDialog();
                            // A new MeltaZaPhoneExtra carries the stored phone number and bind
                            // token into the dialog; the 21304 branch builds one the same way.
                            final MeltaZaPhoneExtra extra = new MeltaZaPhoneExtra(phoneNumber, bindToken);
                            activity.runOnUiThread(new PasswordErrorDialogRunnable(activity, extra));
                        }
                    } else if (meta != null && meta.getCode() == 21304 && !TextUtils.isEmpty(meta.getMsg())) {
                        if (isAlive) {
                            activity.dismissTipDialog();
                            final String message = meta.getMsg();
                            final MeltaZaPhoneExtra extra = new MeltaZaPhoneExtra(phoneNumber, bindToken);
                            activity.runOnUiThread(new SetPasswordDialogRunnable(activity, message, extra));
                        }
                    } else if (meta != null && meta.getCode() == 26083 && !TextUtils.isEmpty(meta.getMsg())) {
                        if (isAlive) {
                            activity.dismissTipDialog();
                            // The message is posted as the login callback before the web page
                            // opens; the sid is passed as a fragment, e.g. sid abc gives
                            // "&sid=abc".
                            SdkHelper.postLoginCallback(activity, meta.getMsg());
                            String sidParams = "&sid=" + meta.getSid();
                            MeltaZaWebViewActivity.startWithParams(activity, MeltaZaManager.getClientId(),
                                    "/index.html#/client/dispatch?action=login_protect_verify", sidParams);
                        }
                    } else if (meta != null && meta.getCode() == 44001) {
                        // No message check and no dismissTipDialog here; message and sid go
                        // unchanged to ProtectDialogRunnable.
                        final String message = meta.getMsg();
                        final String sid = meta.getSid();
                        if (isAlive) {
                            activity.runOnUiThread(new ProtectDialogRunnable(activity, message, sid));
                        }
                    } else if (meta != null && !SdkHelper.handleErrorCode(activity, meta.getCode(), meta.getMsg(), captchaViewRef.get(),
                            new CaptchaSubmitListener() {
                                @Override
                                public void onCaptchaSubmit(String captcha, ImageView captchaView) {
                                    // A submitted captcha repeats the password token request with
                                    // the stored phone number, bind token and country code.
                                    SdkHelper.requestPasswordAccessToken(activity, phoneNumber, bindToken, countryCode, captcha, captchaView);
                                }
                            })) {
                        // Reached only when handleErrorCode returns false for the code; the server
                        // message is then posted as the login callback.
                        if (isAlive) {
                            activity.dismissTipDialog();
                            SdkHelper.postLoginCallback(activity, meta.getMsg());
                        }
                    }
                }
            } catch (Exception e) {
                // Catches any Exception, so a runtime failure inside a branch is reported the same
                // way as a parse error.
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                        AccountLogReport.Field.ERROR_INFO, "LoginPhoneUtil#LoginCallback",
                        AccountLogReport.convert2String(e));
                if (isAlive) {
                    SdkHelper.postLoginCallback(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
                }
            }
        } else {
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO, "LoginPhoneUtil#LoginCallback",
                    AccountLogReport.httpCodeError(responseCode));
            if (isAlive) {
                SdkHelper.postLoginCallback(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        }
    }
}
