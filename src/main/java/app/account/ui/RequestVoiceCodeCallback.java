/*
 * Handles the HTTP result of a voice verification code request, for any activity built on
 * BaseMeltaZaActivity. The activity, the target image view and the result listener are held
 * weakly. Each handler re-reads the activity, stops if it is gone or finishing, and hides the
 * loading indicator. On a 200 response, the meta code of the parsed base bean decides the outcome.
 * Success and code 20162 end in a listener call on the UI thread. SdkHelper.handleErrorCode may
 * take over other codes with a captcha prompt that resends the request, and any remaining code
 * posts the server message and reports failure.
 */
package app.account.ui;

import android.widget.ImageView;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaResponseBaseBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class RequestVoiceCodeCallback extends StringDownloadCallback {
    public final WeakReference<BaseMeltaZaActivity> activityRef;
    public final SceneType sceneType;
    public final WeakReference<ImageView> imageViewRef;
    public final WeakReference<VerifyResultListener> listenerRef;
    public final String countryCode;
    public final String phoneNumber;
    public final String password;

    /**
     * The scene type, country code, phone number and password are kept so that a captcha retry can
     * resend the same request.
     */
    public RequestVoiceCodeCallback(BaseMeltaZaActivity activity, SceneType sceneType, String countryCode, String phoneNumber,
                             String password, ImageView imageView, VerifyResultListener listener) {
        activityRef = new WeakReference<>(activity);
        this.imageViewRef = new WeakReference<>(imageView);
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.sceneType = sceneType;
        listenerRef = new WeakReference<>(listener);

        // This callback and the image view are registered as observers of the activity; the
        // listener is not.
        activity.addObserver(this);
        activity.addObserver(imageView);
    }

    @Override
    public void onError2(HttpRequest request, Exception ex) {
        AccountLogReport.report(
            AccountLogReport.Level.E,
            AccountLogReport.Sense.REGISTER,
            AccountLogReport.Field.ERROR_INFO,
            "PhoneVerify#RequestVoiceCodeCallback",
            AccountLogReport.convert2String(ex));
        BaseMeltaZaActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
    }

    @Override
    public void onResponse2(int status, Map<String, List<String>> headers, String content) {
        final BaseMeltaZaActivity activity = activityRef.get();
        // The listener may be null, either because none was given or because it was collected;
        // each use below checks for this.
        VerifyResultListener listener = listenerRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (status == HttpURLConnection.HTTP_OK) {
            try {
                MeltaZaResponseBaseBean verifyTelecomResponseBean = JsonUtils.fromJson(content, MeltaZaResponseBaseBean.class);
                // A parse failure has already been logged by JsonUtils, so the method returns
                // without a message or a listener call.
                if (verifyTelecomResponseBean == null) {
                    return;
                }
                MeltaZaResponseBaseBean.MetaBean metaBean = verifyTelecomResponseBean.getMeta();
                if (metaBean != null && metaBean.getCode() == 0) {//操作成功
                    // The tip dialog is closed and onSuccess is called together on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissTipDialog();
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });

                } else if (metaBean != null && metaBean.getCode() == 20162) {
                    // For code 20162, the scene navigation task (with the scene type and server
                    // message) goes first, then the dialog is closed and onFailed is called.
                    // runOnUiThread runs each task at once when already on the UI thread;
                    // otherwise it posts them in this order.
                    activity.runOnUiThread(new SceneNavigationTask(sceneType, activity, metaBean.getMsg()));

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissTipDialog();
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    });

                } else if (metaBean != null && SdkHelper.handleErrorCode(activity, metaBean.getCode(), metaBean.getMsg(),
                    imageViewRef.get(), new CaptchaSubmitListener() {
                        @Override
                        public void onCaptchaSubmit(String captcha, ImageView targetView) {
                            // Resends the request with the entered captcha and the image view
                            // handed back by the prompt, keeping the same listener.
                            SdkHelper.requestVoiceVerifyCode(activity, sceneType, countryCode,
                                phoneNumber, password, captcha, targetView, listener);
                        }
                    })) {
                    //已经处理

                } else if (metaBean != null) {
                    // In this branch the dialog is closed on the calling thread, while onFailed
                    // still goes through runOnUiThread.
                    activity.dismissTipDialog();
                    SdkHelper.postLoginErrorEvent(activity, metaBean.getMsg());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    });
                }

            } catch (Exception exception) {
                // Any exception in parsing or branching is logged and posted with the generic
                // error text; the listener is not told.
                AccountLogReport.report(
                    AccountLogReport.Level.E,
                    AccountLogReport.Sense.REGISTER,
                    AccountLogReport.Field.ERROR_INFO,
                    "PhoneVerify#RequestVoiceCodeCallback",
                    AccountLogReport.convert2String(exception));
                SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
            }

        } else {
            // Non-200 statuses are logged with their code and posted as the generic error, also
            // without a listener call.
            AccountLogReport.report(
                AccountLogReport.Level.E,
                AccountLogReport.Sense.REGISTER,
                AccountLogReport.Field.ERROR_INFO, "PhoneVerify#RequestVoiceCodeCallback",
                AccountLogReport.httpCodeError(status));
            SdkHelper.postLoginErrorEvent(activity, activity.getResources().getString(StringIds.meltaza_login_request_error));
        }
    }
}
