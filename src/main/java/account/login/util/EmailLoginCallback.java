/*
 * Handles the HTTP reply to an email-and-password login request, keeping only weak references to
 * the calling activity and its captcha image view. onError2 and non-200 replies are logged through
 * AccountLogReport and shown as the generic request-error message. A 200 reply is parsed as
 * MeltaZaLoginResponseBean and routed by its meta code. Code 0 sends a statistics event and passes
 * the re-serialized response to SdkHelper.handleLoginSuccess, and three specific codes lead to an
 * agreement prompt, a web verification page or a shown message. Anything else goes to
 * SdkHelper.handleErrorCode, together with a captcha listener that resends the request.
 */
package account.login.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.AgreementSpanHelper;
import app.account.ui.CaptchaSubmitListener;
import app.account.ui.JsonUtils;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 描述：邮箱密码登录回调
 */
public class EmailLoginCallback extends StringDownloadCallback {
    /**
     * Held weakly so a pending request does not keep a closed screen in memory; every handler
     * re-reads it and treats a null or finishing activity as gone.
     */
    public final WeakReference<BaseMeltaZaActivity> activityRef;
    public final WeakReference<ImageView> imageViewRef;
    /**
     * The account name and verify code are kept so a captcha retry can resend the same
     * credentials; the account name is also formatted for the agreement prompt.
     */
    public final String accountName;
    public final String verifyCode;
    /**
     * Passed to each statistics event and to the captcha retry request.
     */
    public final SceneType sceneType;

    public EmailLoginCallback(BaseMeltaZaActivity activityRef, String accountNameRef, String verifyCodeRef, ImageView imageViewRef, SceneType sceneType) {
        this.activityRef = new WeakReference<>(activityRef);
        this.imageViewRef = new WeakReference<>(imageViewRef);
        this.accountName = accountNameRef;
        this.verifyCode = verifyCodeRef;
        this.sceneType = sceneType;
        // The activity argument is dereferenced directly here, so it must not be null; the image
        // view is registered with the activity along with this callback.
        activityRef.addObserver(this);
        activityRef.addObserver(imageViewRef);
    }

    @Override
    public void onError2(final HttpRequest request, final Exception e) {
        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                AccountLogReport.Field.ERROR_INFO, "LoginEmailUtil#LoginCallback",
                AccountLogReport.convert2String(e));

        // Loading is hidden and the error shown only while the activity is present and not
        // finishing; the report above is sent either way.
        final BaseMeltaZaActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
            SdkHelper.postPhoneEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
        }
    }

    @Override
    public void onResponse2(int httpCode, final Map<String, List<String>> headerMap, final String content) {
        // alive is computed once and reused by every branch below, so UI calls are skipped for a
        // finished screen while logging and statistics still run.
        final BaseMeltaZaActivity activity = activityRef.get();
        boolean alive = activity != null && !activity.isFinishing();
        if (alive) {
            activity.hideLoading();
        }

        // Only exactly 200 goes on to parsing; for example a 204 or 500 is reported with
        // httpCodeError and shown as the generic request error.
        if (httpCode != 200) {
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO, "LoginEmailUtil#LoginCallback",
                    AccountLogReport.httpCodeError(httpCode));
            if (alive) {
                SdkHelper.postPhoneEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
            return;
        }

        try {
            final MeltaZaLoginResponseBean loginResponseBean = JsonUtils.fromJson(content, MeltaZaLoginResponseBean.class);
            // A reply that parses to null ends the callback with no message to the user; loading
            // was already hidden above.
            if (loginResponseBean == null) {
                return;
            }
            MeltaZaLoginResponseBean.MetaBean meta = loginResponseBean.getMeta();

            // The meta object is only turned into a string when debug logging is enabled.
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("login email response " + meta);
            }

            // Code 0 is success: the response part is re-serialized to JSON as the login data, and
            // which statistics event is sent depends on whether isRegister_process is true.
            if (meta != null && meta.getCode() == 0) {
                if (alive) {
                    activity.dismissTipDialog();
                }
                String loginData = JsonUtils.toJson(loginResponseBean.getResponse());
                if (loginResponseBean.getResponse().isRegister_process()) {
                    StatisticsUtil.sendEvent(sceneType, "8", "3", "C8A3L1");

                } else {
                    StatisticsUtil.sendEvent(sceneType, "9", "3", "C9A3L1");
                }
                SdkHelper.handleLoginSuccess(activity, "", loginData, false);
            } else if (meta != null && meta.getCode() == 40719 && !TextUtils.isEmpty(meta.getMsg())) {
                // For code 40719 with a non-empty message, AgreementSpanHelper shows that message
                // together with the formatted account name and meta's sid.
                if (alive) {
                    activity.dismissTipDialog();
                    AgreementSpanHelper.showOnActivity(activity, meta.getMsg(), MeltaZaLoginUtil.formatAccount(accountName), meta.getSid());
                }
            } else if (meta != null && meta.getCode() == 26083 && !TextUtils.isEmpty(meta.getMsg())) {
                // For code 26083 with a non-empty message, the message is posted and a web page is
                // opened at the login_protect_verify dispatch route, with "&sid=" plus meta's sid
                // appended as extra parameters.
                if (alive) {
                    activity.dismissTipDialog();
                    SdkHelper.postPhoneEvent(activity, meta.getMsg());
                    String url = "&sid=" + meta.getSid();
                    MeltaZaWebViewActivity.startWithParams(activity, MeltaZaManager.getClientId(),
                            "/index.html#/client/dispatch?action=login_protect_verify", url);
                }
            } else if (meta != null && meta.getCode() == 21406 && !TextUtils.isEmpty(meta.getMsg())) {
                // For code 21406 the message is shown by posting ShowRequestErrorRunnable through
                // runOnUiThread instead of postPhoneEvent.
                if (alive) {
                    activity.dismissTipDialog();
                    String errorMsg = meta.getMsg();
                    activity.runOnUiThread(new ShowRequestErrorRunnable(activity, errorMsg));
                }
            } else if (meta != null && !SdkHelper.handleErrorCode(activity, meta.getCode(), meta.getMsg(), imageViewRef.get(), new CaptchaSubmitListener() {
                // Handed to SdkHelper.handleErrorCode; when called, it sends a new email token
                // request with the stored account name, verify code and scene, plus the submitted
                // captcha and image view.
                @Override
                public void onCaptchaSubmit(String captcha, ImageView imageView) {
                    // Retry the email login with the entered captcha
                    SdkHelper.requestEmailAccessToken(activity, accountName, verifyCode, captcha, imageView, sceneType);
                }
            })) {
                // Reached only when handleErrorCode returns false, and the server message is then
                // posted unchanged. A null meta matches no branch and ends with no feedback.
                if (alive) {
                    activity.dismissTipDialog();
                    SdkHelper.postPhoneEvent(activity, meta.getMsg());
                }
            }

        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged with the exception text and shown as the same generic
            // message used for a transport failure.
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO, "LoginEmailUtil#LoginCallback",
                    AccountLogReport.convert2String(e));

            if (alive) {
                SdkHelper.postPhoneEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }
        }
    }
}
