/*
 * Handles the HTTP result of an SMS verification code request. The activity, listener, web view
 * and image view are held weakly and are all registered with the activity. Each handler stops
 * early if the activity is gone or finishing. Failures reach SdkHelper.reportFailureToListener on
 * the UI thread, carrying either the server message or the generic request error text. On success
 * the result goes to the listener if it is still reachable; otherwise the verify phone screen
 * opens with the saved session token and ticket.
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
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class SmsVerifyCallback extends StringDownloadCallback {

    public final WeakReference<BaseMeltaZaActivity> activityRef;
    public final String countryCode;
    public final String phoneNumber;
    public final String password;
    public final String sessionToken;
    public final String ticket;
    public final WeakReference<VerifyResultListener> listenerRef;
    public final WeakReference<CommonWebView> webViewRef;
    public final WeakReference<ImageView> imageViewRef;
    public final SceneType sceneType;

    /**
     * All request fields are kept so that a captcha retry can call sendTextVerifyCodeWithListener
     * with the same values and a new code.
     */
    public SmsVerifyCallback(BaseMeltaZaActivity activity, String countryCode, String phoneNumber,
                             String password, String sessionToken, String ticket,
                             ImageView imageView, VerifyResultListener listener,
                             CommonWebView webView, SceneType sceneType) {
        activityRef = new WeakReference<>(activity);
        listenerRef = new WeakReference<>(listener);
        webViewRef = new WeakReference<>(webView);
        imageViewRef = new WeakReference<>(imageView);
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.sessionToken = sessionToken;
        this.ticket = ticket;
        this.sceneType = sceneType;
        activity.addObserver(this);
        activity.addObserver(listener);
        activity.addObserver(webView);
        activity.addObserver(imageView);
    }

    @Override
    public void onError2(HttpRequest request, Exception errorResponse) {
        // Network failures are not logged here. The error text and listener are read before
        // posting, so the UI-thread task only forwards them.
        BaseMeltaZaActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        final String tips = activity.getString(StringIds.meltaza_login_request_error);
        final VerifyResultListener listener = listenerRef.get();
        activity.runOnUiThread(() -> SdkHelper.reportFailureToListener(activity, tips, listener));
    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headers, String data) {
        BaseMeltaZaActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // All three weak references are read once, up front, so the lambdas below capture fixed
        // values.
        final VerifyResultListener listener = listenerRef.get();
        final CommonWebView webView = webViewRef.get();
        final ImageView targetView = imageViewRef.get();
        activity.hideLoading();
        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                MeltaZaSmsVerifyBean dataBean = JsonUtils.fromJson(data, MeltaZaSmsVerifyBean.class);
                if (dataBean != null) {
                    // With a null meta, no branch matches and only the loading indicator has been
                    // hidden.
                    MeltaZaSmsVerifyBean.MetaBean metaBean = dataBean.getMeta();
                    if (metaBean != null && metaBean.getCode() == 0) {//验证成功
                        activity.dismissTipDialog();
                        // A null listener, whether never given or already collected, sends success
                        // to the verify phone activity together with the web view, session token
                        // and ticket.
                        if (listener == null) {
                            activity.runOnUiThread(() -> SdkHelper.startVerifyPhoneActivity(webView, activity, countryCode, phoneNumber, sessionToken, ticket));
                        } else if (!activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess();
                                }
                            });
                        }
                    } else if (metaBean != null && SdkHelper.handleErrorCode(activity, metaBean.getCode(), metaBean.getMsg(), targetView,
                        (code, dialog) -> {
                            // Retries with the code from the captcha prompt, passing the dialog
                            // along with every saved field and the scene type.
                            SdkHelper.sendTextVerifyCodeWithListener(activity, countryCode,
                                phoneNumber, password, sessionToken, ticket, code, dialog, listener, webView, sceneType);
                        })) {
                        //已经处理

                    } else if (metaBean != null) {
                        // Any other code closes the tip dialog and reports the server message as a
                        // failure.
                        activity.dismissTipDialog();
                        String tips = metaBean.getMsg();
                        activity.runOnUiThread(() -> SdkHelper.reportFailureToListener(activity, tips, listener));
                    }
                } else {
                    // A null bean still closes the dialog and reports the generic failure, where
                    // the two other callbacks return silently.
                    activity.dismissTipDialog();
                    String tips = activity.getString(StringIds.meltaza_login_request_error);
                    activity.runOnUiThread(() -> SdkHelper.reportFailureToListener(activity, tips, listener));
                }
            } catch (JsonSyntaxException exception) {
                // On a syntax error the tip dialog is left open and only the failure is reported.
                String tips = activity.getString(StringIds.meltaza_login_request_error);
                activity.runOnUiThread(() -> SdkHelper.reportFailureToListener(activity, tips, listener));
            }

        } else {
            // Non-200 statuses report the generic text without logging the status.
            String tips = activity.getString(StringIds.meltaza_login_request_error);
            activity.runOnUiThread(() -> SdkHelper.reportFailureToListener(activity, tips, listener));
        }
    }

}
