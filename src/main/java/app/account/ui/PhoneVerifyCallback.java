/*
 * Handles the reply to a request for an SMS verification code and drives the phone verification
 * screen from the result. It holds the activity and image view only through weak references and
 * registers both with the activity as observers; once the activity is gone or finishing, it does
 * nothing. On success it opens the code-entry step with the entered phone data and starts a
 * countdown of 60. Two specific meta codes show an agreement prompt or reset the countdown, and
 * other codes go to SdkHelper.handleErrorCode, whose captcha listener sends the request again.
 * Transport errors, non-200 replies and unparsable bodies are reported through AccountLogReport
 * and shown as a generic request error.
 */
package app.account.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.bean.MeltaZaSmsVerifyBean;
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import account.login.util.MeltaZaLoginUtil;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * 请求验证码短信短信
 */
public class PhoneVerifyCallback extends StringDownloadCallback {
    /**
     * Weak references let the activity and image view be collected while the request is pending,
     * and each use of the activity first checks it for null.
     */
    public final WeakReference<MeltaZaVerifyPhoneActivity> activityRef;
    public final WeakReference<ImageView> imageRef;
    /**
     * The entered phone data is kept so that the next screen and a captcha retry are sent with the
     * same values.
     */
    public final String phoneCc;
    public final String phoneNum;
    public final String password;
    public final String captcha;

    public PhoneVerifyCallback(MeltaZaVerifyPhoneActivity activity, String phoneCc, String phoneNum, String password,
            ImageView imageView, String captcha) {
        this.phoneCc = phoneCc;
        this.phoneNum = phoneNum;
        this.password = password;
        this.captcha = captcha;

        activityRef = new WeakReference<>(activity);
        imageRef = new WeakReference<>(imageView);

        // Both the image view and this callback are registered as observers of the activity, so
        // the constructor needs a non-null activity.
        activity.addObserver(imageView);
        activity.addObserver(this);
    }

    @Override
    public void onError2(HttpRequest task, Exception e) {
        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
            AccountLogReport.Field.ERROR_INFO, "PhoneVerify#onException", AccountLogReport.convert2String(e));
        MeltaZaVerifyPhoneActivity activity = activityRef.get();
        // UI work happens only while the activity is alive and not finishing. runOnUiThread runs
        // the scene task at once when already on the UI thread and otherwise posts it there.
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
            activity.runOnUiThread(new SceneNavigationTask(SceneType.FULL_SCREEN, activity,
                    activity.getResources().getString(StringIds.meltaza_login_request_error)));
        }
    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headerFields, String content) {
        MeltaZaVerifyPhoneActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();

            // Only HTTP 200 bodies are parsed; any other status is reported with its code and
            // shown as a request error.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                try {
                    MeltaZaSmsVerifyBean smsVerifyBean = JsonUtils.fromJson(content, MeltaZaSmsVerifyBean.class);
                    if (smsVerifyBean != null) {
                        MeltaZaSmsVerifyBean.MetaBean metaBean = smsVerifyBean.getMeta();

                        // Meta code 0 is the success path: the tip dialog closes, and the next
                        // screen is launched with from set to 1 and the entered values. The
                        // countdown then starts at 60 on the UI thread.
                        if (metaBean != null && metaBean.getCode() == 0) {
                            activity.dismissTipDialog();

                            MeltaZaVerifyPhoneDataBean dataBean = new MeltaZaVerifyPhoneDataBean();
                            dataBean.setFrom(1);
                            dataBean.setPhoneCC(phoneCc);
                            dataBean.setPhoneNum(phoneNum);
                            dataBean.setPwd(password);
                            dataBean.setCaptcha(captcha);
                            MeltaZaVerifyPhoneActivity.launch(activity, dataBean);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.startCountDown(60L);
                                }
                            });
                        } else if (metaBean != null && metaBean.getCode() == 40719
                                && !TextUtils.isEmpty(metaBean.getMsg())) {
                            activity.dismissTipDialog();

                            String accountId = MeltaZaLoginUtil.buildPhoneAccountId(phoneCc, phoneNum);
                            AgreementSpanHelper.showOnActivity(activity, metaBean.getMsg(), accountId, metaBean.getSid());
                        } else if (metaBean != null && metaBean.getCode() == 20162) {
                            activity.dismissTipDialog();

                            activity.runOnUiThread(new SceneNavigationTask(SceneType.FULL_SCREEN, activity,
                                    metaBean.getMsg()));
                            activity.runOnUiThread(new Runnable() {//倒计时重置
                                @Override
                                public void run() {
                                    activity.cancelCountDown();//取消倒计时
                                    activity.verifyCode.clearCode();//清空界面输入
                                }
                            });
                        } else {
                            // Other codes go to SdkHelper.handleErrorCode with the image view and
                            // a listener that repeats the SMS request with the submitted captcha.
                            // When it returns false, the dialog closes and a login error event is
                            // posted. A null meta does nothing here.
                            if (metaBean != null && !SdkHelper.handleErrorCode(activity, metaBean.getCode(),
                                    metaBean.getMsg(), imageRef.get(), new CaptchaSubmitListener() {
                                        @Override
                                        public void onCaptchaSubmit(String captcha,
                                                ImageView imageView) {
                                            SdkHelper.requestPhoneSmsVerifyCode(activity, phoneCc,
                                                    phoneNum, password, captcha, imageView);
                                        }
                                    })) {
                                activity.dismissTipDialog();
                                SdkHelper.postLoginErrorEvent(activity, metaBean.getMsg());
                            }
                        }
                    } else {
                        // A body that parses to null is reported as a JSON error and shown as a
                        // request error.
                        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                            AccountLogReport.Field.ERROR_INFO, "PhoneVerify#onResponse",
                            AccountLogReport.fromJsonError(content));
                        activity.runOnUiThread(new SceneNavigationTask(SceneType.FULL_SCREEN, activity,
                                activity.getResources().getString(StringIds.meltaza_login_request_error)));
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON lands here and is reported with the exception text.
                    AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                        AccountLogReport.Field.ERROR_INFO, "PhoneVerify#onResponse", AccountLogReport.convert2String(e));
                    activity.runOnUiThread(new SceneNavigationTask(SceneType.FULL_SCREEN, activity,
                            activity.getResources().getString(StringIds.meltaza_login_request_error)));
                }
            } else {
                AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO, "PhoneVerify#onResponse", AccountLogReport.httpCodeError(statusCode));
                activity.runOnUiThread(new SceneNavigationTask(SceneType.FULL_SCREEN, activity,
                        activity.getResources().getString(StringIds.meltaza_login_request_error)));
            }
        }
    }
}
