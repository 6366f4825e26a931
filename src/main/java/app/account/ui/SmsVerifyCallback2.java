/*
 * Handles the server reply to an SMS verification-code request. It routes a success either to an
 * OnVerifyResultListener or, when none is available, to the verify-phone screen. The constructor
 * keeps the activity, listener, web view and captcha view as weak references and registers each of
 * them as an observer of the activity. Error codes that SdkHelper.handleErrorCode takes on can
 * lead to a resend with a captcha and the same parameters. Other failures go to
 * SdkHelper.reportFailureToCallback with the server message or a generic request-error text.
 */
package app.account.ui;

import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaSmsVerifyBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.webview.core.CommonWebView;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class SmsVerifyCallback2 extends StringDownloadCallback {
    public final WeakReference<BaseMeltaZaActivity> activityRef;
    public final WeakReference<OnVerifyResultListener> callbackRef;
    public final String countryCode;
    public final WeakReference<CommonWebView> webViewRef;
    public final WeakReference<ImageView> captchaViewRef;
    public final String phoneNumber;
    /**
     * The token is used only when resending after a captcha; the success paths do not need it.
     */
    public final String verifyToken;
    public final String scene;
    public final String sourceType;
    public final SceneType sceneType;

    public SmsVerifyCallback2(BaseMeltaZaActivity activity, String countryCode, String phoneNumber,
                              String token, String scene, String sourceType, ImageView captchaView, OnVerifyResultListener callback, CommonWebView webView, SceneType sceneType) {
        this.activityRef = new WeakReference<>(activity);
        this.callbackRef = new WeakReference<>(callback);
        this.webViewRef = new WeakReference<>(webView);
        this.captchaViewRef = new WeakReference<>(captchaView);
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.verifyToken = token;
        this.sourceType = sourceType;
        this.scene = scene;
        this.sceneType = sceneType;

        activity.addObserver(this);
        activity.addObserver(callback);
        activity.addObserver(webView);
        activity.addObserver(captchaView);
    }

    @Override
    public void onError2(HttpRequest request, Exception e) {
        BaseMeltaZaActivity activity = activityRef.get();
        // When the activity is gone or finishing, the failure is dropped and the listener is not
        // told.
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
            final String errorText = activity.getString(StringIds.meltaza_login_request_error);
            // This is read before posting to the UI thread and may be null.
            // reportFailureToCallback receives it as is.
            final OnVerifyResultListener callback = callbackRef.get();
            //noinspection Convert2Lambda
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkHelper.reportFailureToCallback(activity, errorText, callback);
                }
            });
        }
    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headers, String responseString) {
        BaseMeltaZaActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Each of these is null when it was never given or has been collected.
        final OnVerifyResultListener callback = callbackRef.get();
        final CommonWebView webView = webViewRef.get();
        final ImageView captchaView = captchaViewRef.get();
        activity.hideLoading();

        if (statusCode == 200) {
            try {
                MeltaZaSmsVerifyBean sendSmsBean =
                        JsonUtils.fromJson(responseString, MeltaZaSmsVerifyBean.class);

                if (sendSmsBean != null) {
                    MeltaZaSmsVerifyBean.MetaBean meta = sendSmsBean.getMeta();

                    // Code 0 means the code was sent; the tip dialog is closed before the next
                    // step.
                    if (meta != null && meta.getCode() == 0) {
                        activity.dismissTipDialog();
                        // A listener that was never given, or has been collected, sends the
                        // success down the verify-phone path instead.
                        if (callback == null) {
                            //noinspection Convert2Lambda
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The web view may be null here, because it was optional and
                                    // is weakly held.
                                    SdkHelper.openVerifyPhoneActivity(webView, activity, countryCode, phoneNumber,
                                            scene, sourceType);
                                }
                            });
                        } else if (!activity.isFinishing()) {
                            //noinspection Convert2Lambda
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs only if the activity had not started finishing when the
                                    // success was handled.
                                    callback.onSuccess();
                                }
                            });
                        }
                    } else if (meta != null && !SdkHelper.handleErrorCode(activity, meta.getCode(),
                            meta.getMsg(), captchaView, new CaptchaSubmitListener() {
                                @Override
                                public void onCaptchaSubmit(String captcha, ImageView captchaImageView) {
                                    // Resends the SMS with every original parameter plus the
                                    // captcha text and the image view handed back, so a new
                                    // SmsVerifyCallback2 takes over.
                                    SdkHelper.sendTextVerifyCode(activity, countryCode, phoneNumber, verifyToken, scene, sourceType, captcha, captchaImageView, callback, webView, sceneType);
                                }
                            })) {
                        // Reached when handleErrorCode returns false. A null meta matches no
                        // branch, so the tip dialog stays open and nothing is reported.
                        activity.dismissTipDialog();
                        final String msg = meta.getMsg();
                        //noinspection Convert2Lambda
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkHelper.reportFailureToCallback(activity, msg, callback);
                            }
                        });
                    }
                } else {
                    // A reply that parses to null is reported with the generic text after the tip
                    // dialog is closed.
                    activity.dismissTipDialog();
                    final String errorText = activity.getString(StringIds.meltaza_login_request_error);
                    //noinspection Convert2Lambda
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SdkHelper.reportFailureToCallback(activity, errorText, callback);
                        }
                    });
                }
            } catch (JsonSyntaxException e) {
                // Unlike the null-bean path, a syntax error leaves the tip dialog open.
                final String errorText = activity.getString(StringIds.meltaza_login_request_error);
                //noinspection Convert2Lambda
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SdkHelper.reportFailureToCallback(activity, errorText, callback);
                    }
                });
            }
        } else {
            // A non-200 status is reported with the generic text, and the tip dialog is also left
            // open.
            final String errorText = activity.getString(StringIds.meltaza_login_request_error);
            //noinspection Convert2Lambda
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkHelper.reportFailureToCallback(activity, errorText, callback);
                }
            });
        }
    }
}
