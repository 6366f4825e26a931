/*
 * Handles the reply to an SMS verification request sent with a phone number, password and captcha.
 * The activity and captcha image are held through weak references, so a reply that arrives after
 * either is collected finds null. A missing or finishing activity means the reply does nothing
 * beyond onError2's report. Meta code 0 opens the phone verification screen with the entered data.
 * Code 40719 with a message posts the exit dialog via AgreementSpanHelper.showOnActivity. Other
 * codes go first to SdkHelper.handleErrorCode. Failures are reported to AccountLogReport and shown
 * as the generic request-error message.
 */
package app.account.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.bean.MeltaZaSmsVerifyBean;
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.open.AccountLogReport;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import account.login.util.MeltaZaLoginUtil;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class SendSmsCallback extends StringDownloadCallback {
    public final WeakReference<BaseMeltaZaActivity> activityRef;
    public final String captcha;
    public final String phoneCc;
    public final String phoneNum;
    public final String pwd;
    public final WeakReference<ImageView> viewRef;

    /**
     * activity must be non-null because addObserver is called on it; both this callback and the
     * image view are registered with it.
     */
    public SendSmsCallback(BaseMeltaZaActivity activity, String phoneCc, String phoneNum, String pwd, ImageView imageView, String captcha) {
        this.activityRef = new WeakReference<>(activity);
        this.phoneCc = phoneCc;
        this.phoneNum = phoneNum;
        this.pwd = pwd;
        this.viewRef = new WeakReference<>(imageView);
        this.captcha = captcha;
        activity.addObserver(this);
        activity.addObserver(imageView);
    }

    @Override
    public void onError2(HttpRequest request, Exception exception) {
        // The error is reported even when the activity is gone; loading is hidden and the message
        // posted only for a live activity.
        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO, "SendSmsCallback#onException", AccountLogReport.convert2String(exception));
        BaseMeltaZaActivity baseMeltaZaActivity = this.activityRef.get();
        if (baseMeltaZaActivity != null && !baseMeltaZaActivity.isFinishing()) {
            baseMeltaZaActivity.hideLoading();
            String message = baseMeltaZaActivity.getResources().getString(StringIds.meltaza_login_request_error);
            baseMeltaZaActivity.runOnUiThread(new ShowMessageRunnable(baseMeltaZaActivity, message));
        }
    }

    @Override
    public void onResponse2(int code, Map<String, List<String>> headers, String body) {
        BaseMeltaZaActivity activity = activityRef.get();
        ImageView imageView = viewRef.get();
        // A collected activity drops the reply entirely, and a finishing one returns before
        // loading is hidden.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            activity.hideLoading();
            if (code == 200) {
                try {
                    MeltaZaSmsVerifyBean meltaZaSmsVerifyBean = JsonUtils.fromJson(body, MeltaZaSmsVerifyBean.class);
                    if (meltaZaSmsVerifyBean != null) {
                        MeltaZaSmsVerifyBean.MetaBean metaBean = meltaZaSmsVerifyBean.getMeta();
                        if (metaBean != null && metaBean.getCode() == 0) {
                            activity.dismissTipDialog();
                            // On success, the entered captcha, phone and password are copied into
                            // the data bean, with from set to 1, for the verification screen.
                            MeltaZaVerifyPhoneDataBean meltaZaVerifyPhoneDataBean = new MeltaZaVerifyPhoneDataBean();
                            meltaZaVerifyPhoneDataBean.setCaptcha(captcha);
                            meltaZaVerifyPhoneDataBean.setFrom(1);
                            meltaZaVerifyPhoneDataBean.setPhoneCC(phoneCc);
                            meltaZaVerifyPhoneDataBean.setPhoneNum(phoneNum);
                            meltaZaVerifyPhoneDataBean.setPwd(pwd);
                            MeltaZaVerifyPhoneActivity.launch(activity, meltaZaVerifyPhoneDataBean);
                        } else if (metaBean != null && metaBean.getCode() == 40719 && !TextUtils.isEmpty(metaBean.getMsg())) {
                            // 40719 counts only with a non-empty message; an empty one falls
                            // through to handleErrorCode.
                            activity.dismissTipDialog();
                            String smsData = MeltaZaLoginUtil.formatPhone(phoneCc, phoneNum);
                            AgreementSpanHelper.showOnActivity(activity, metaBean.getMsg(), smsData, metaBean.getSid());
                        } else if (metaBean != null && !SdkHelper.handleErrorCode(activity, metaBean.getCode(), metaBean.getMsg(), imageView, new CaptchaSubmitListener() {
                            @Override
                            public void onCaptchaSubmit(String captchaText, ImageView captchaView) {
                                SdkHelper.requestLoginSmsVerify(activity, phoneCc, phoneNum, pwd, captchaText, captchaView);
                            }
                        })) {
                            // Reached only when handleErrorCode returns false. It receives the
                            // image view, which may now be null, and a listener that resends the
                            // request through SdkHelper.requestLoginSmsVerify with the newly typed
                            // captcha. A true result means it handled the code, and nothing more
                            // is shown here.
                            activity.dismissTipDialog();
                            String message = metaBean.getMsg();
                            activity.runOnUiThread(new ShowMessageRunnable(activity, message));
                        }
                    } else {
                        // A null parse result is reported as a JSON error together with the raw
                        // body.
                        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO, "SendSmsCallback#onResponse", AccountLogReport.fromJsonError(body));
                        String message = activity.getResources().getString(StringIds.meltaza_login_request_error);
                        activity.runOnUiThread(new ShowMessageRunnable(activity, message));
                    }
                } catch (JsonSyntaxException jsonSyntaxException) {
                    AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO, "SendSmsCallback#onResponse", AccountLogReport.convert2String(jsonSyntaxException));
                    String message = activity.getResources().getString(StringIds.meltaza_login_request_error);
                    activity.runOnUiThread(new ShowMessageRunnable(activity, message));
                }
            } else {
                // Non-200 codes are reported with the code before the generic message is shown.
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER, AccountLogReport.Field.ERROR_INFO, "SendSmsCallback#onResponse", AccountLogReport.httpCodeError(code));
                String message = activity.getResources().getString(StringIds.meltaza_login_request_error);
                activity.runOnUiThread(new ShowMessageRunnable(activity, message));
            }
        }
    }
}
