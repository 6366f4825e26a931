/*
 * Runs the half-screen SMS-code step of phone login. VerifyPhoneController builds the view and
 * runs the countdown, while the activity keeps focus and the soft keyboard on the code field
 * whenever it is visible. The submit button sends the phone number and code to
 * /oauth/access_token.json through requestLogin. LoginResultCallback reaches the activity through
 * a ReferenceHolder and acts on it only while it is usable; it ends in handleLoginSuccess, a
 * verify dialog, a captcha retry or a toast, and posts failures as TokenHolder events. Pressing
 * back during a countdown asks for confirmation instead of closing.
 */
package com.renvozo.library.account.activity.screen.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AccountLogReport;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.widget.AccountCustomButton;

import app.login.verify.VerifyPhoneController;
import app.login.verify.HalfScreenDialogListener;
import app.login.verify.VerifyDialogShower;
import app.account.flow.AccountPage;
import app.account.ui.JsonUtils;
import app.account.ui.CaptchaSubmitListener;
import account.login.util.LoginSmsUtil;
import account.login.util.MeltaZaLoginUtil;
import app.account.widget.AccountDialog;
import account.sdk.res.StringIds;
import account.sdk.login.callback.StatisticsUtil;
import app.account.core.MeltaZaManager;
import app.account.core.ReferenceHolder;
import app.account.params.TokenHolder;
import app.account.params2.CommonParams;
import app.account.params2.AccountErrorHandler;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;
import app.sdk.helper.SdkHelper;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AccountPage
public class MeltaZaLoginSmsVerifyDialogActivity extends BaseMeltaZaActivity implements VerifyPhoneController.Host {

    /**
     * Created in onCreate. Every lifecycle method and callback checks it for null before use, and
     * it owns the code field, the countdown and the confirmation dialog.
     */
    public VerifyPhoneController viewHelper;

    /**
     * requestLogin reads phoneCc from the activity and sends it as phone_cc, whereas phoneNum and
     * verifyCode are passed to it as arguments.
     */
    public String phoneCc;
    public String phoneNum;
    /**
     * Starts as null; the submit button passes whatever value it holds at click time.
     */
    public String verifyCode = null;
    public AccountCustomButton submitButton;
    public SmsVerifyCallback smsCallback;
    /**
     * Holds the callback of the latest requestLogin. Each new request replaces it, and onDestroy
     * clears it.
     */
    public LoginResultCallback loginCallback;
    public AccountDialog appealDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry statistics event is sent only on first creation, not when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "1", "C4A1L2");
        }

        viewHelper = new VerifyPhoneController(this, this, true);
        viewHelper.initView(AccountLayoutRes.meltaza_login_verify_phone_with_submit_half_activity);
        // Looked up after initView, which is given the layout that holds btn_verify_submit.
        submitButton = findViewById(AccountIdRes.btn_verify_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "2", "C4A2L2S2");
                // A plain submit passes no captcha; a captcha only comes through the retry path in
                // LoginResultCallback.
                requestLogin(MeltaZaLoginSmsVerifyDialogActivity.this, phoneNum, verifyCode, null);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the screen becomes visible, the code field takes focus and the soft keyboard
        // is raised. onStop undoes both.
        if (viewHelper != null && viewHelper.verifyCode.getEditText() != null) {
            viewHelper.verifyCode.getEditText().setFocusable(true);
            viewHelper.verifyCode.getEditText().requestFocus();
            SdkHelper.showSoftInput(viewHelper.activity, viewHelper.verifyCode.getEditText());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewHelper != null && viewHelper.verifyCode.getEditText() != null) {
            viewHelper.verifyCode.getEditText().clearFocus();
            SdkHelper.hideSoftInput(viewHelper.activity, viewHelper.verifyCode.getEditText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these fields drops the activity's links to its callbacks. A response that
        // arrives later still reaches the callback, which checks its own reference before touching
        // the activity.
        smsCallback = null;
        loginCallback = null;
        if (viewHelper != null) {
            // The confirmation dialog is dismissed so that it does not outlive the activity's
            // window.
            if (viewHelper.dialog != null) {
                viewHelper.dialog.dismiss();
            }
            viewHelper.cancelCountDown(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKeyPressed();
            // Back is consumed here, so the default handling never finishes the activity directly;
            // onBackKeyPressed decides instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackKeyPressed() {
        // While the countdown runs, back opens a confirmation dialog instead of leaving, and the
        // dialog is stored in viewHelper.dialog so onDestroy can dismiss it. With no countdown or
        // no viewHelper, back sends a statistics event and finishes.
        if (viewHelper != null && viewHelper.countingDown) {
            viewHelper.verifyCode.getEditText().clearFocus();
            AccountDialog.Builder builder = new AccountDialog.Builder(viewHelper.activity);
            builder.cancelOnTouchOutside = false;
            builder.title = viewHelper.activity.getResources().getString(StringIds.meltaza_login_dialog_title);
            builder.content = viewHelper.activity.getResources().getString(StringIds.meltaza_login_verify_dialog_content);
            builder.cancelText = viewHelper.activity.getResources().getString(StringIds.meltaza_back);
            builder.sureText = viewHelper.activity.getResources().getString(StringIds.meltaza_login_verify_dialog_cancel);
            builder.showHorizontal = true;
            builder.listener = new HalfScreenDialogListener(viewHelper);
            viewHelper.dialog = builder.create();
            viewHelper.dialog.show();
        } else {
            //返回
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "2", "C4A2L2S4");
            finish();
        }
    }

    @Override
    public void finish() {
        if (viewHelper != null && viewHelper.verifyCode.getEditText() != null) {
            // The field is made unfocusable before focus is cleared, so it cannot take focus again
            // and reopen the keyboard while the activity closes. This runs on every finish path.
            viewHelper.verifyCode.getEditText().setFocusable(false);
            viewHelper.verifyCode.getEditText().clearFocus();
            SdkHelper.hideSoftInput(viewHelper.activity, viewHelper.verifyCode.getEditText());
        }
        super.finish();
    }

    /**
     * Static and given the activity explicitly, so the captcha listener in LoginResultCallback can
     * resend the same login with a captcha added.
     */
    public static void requestLogin(MeltaZaLoginSmsVerifyDialogActivity activity, String phoneNum, String verifyCode, String verification) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            // Only the phone number is logged, and only when debug logging is on.
            MeltaZaLog.info("login:phoneNum=" + phoneNum);
        }
        activity.clearState();
        HttpRequest request = new HttpRequest();
        final String url = MeltaZaManager.getApiHost() + "/oauth/access_token.json";
        request.setUrl(url);
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        // The default params are extended with the client secret, the login grant type, phone_cc,
        // phone, the code and the HALF_SCREEN scene type.
        params.put("client_secret", MeltaZaManager.getClientSecret());

        params.put("grant_type", "phone_login_by_login_verify_code");
        params.put("phone_cc", activity.phoneCc);
        params.put("phone", phoneNum);
        params.put("verify_code", verifyCode);
        params.put("login_scene_type", SceneType.HALF_SCREEN.getType());
        // TextUtils.isEmpty treats null and the empty string alike, so both the plain submit with
        // null and an empty captcha send no captcha field.
        if (!TextUtils.isEmpty(verification)) {
            params.put("captcha", MeltaZaLoginUtil.encode(verification));
        }

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            // only the keys: the values hold the client secret and the verify code
            MeltaZaLog.info(params.keySet().toString());
        }
        CommonParams.addHeaders(request, false, "", params, false);
        // A new callback replaces any earlier one. It is bound to the request and then enqueued,
        // in that order, on the shared HttpManager client.
        activity.loginCallback = new LoginResultCallback(activity, phoneNum, verifyCode);
        HttpManager httpManager = CommonParams.getInstance();
        httpManager.bindCallback(request, activity.loginCallback);
        httpManager.enqueueRequest(request, activity.loginCallback, httpManager.client);
    }

    /**
     * Handles the SMS send result: success starts the countdown, and failure reopens the keyboard
     * on the code field.
     */
    public static class SmsVerifyCallback implements LoginSmsUtil.SmsVerifyListener {

        public final ReferenceHolder<MeltaZaLoginSmsVerifyDialogActivity> activityRef;

        public SmsVerifyCallback(MeltaZaLoginSmsVerifyDialogActivity activity) {
            // Holds the activity strongly when it is already finishing and weakly otherwise. Each
            // handler acts only when get() returns the activity and either hasValue() is true or
            // the activity is not finishing.
            activityRef = activity.isFinishing() ? ReferenceHolder.ofStrong(activity) : ReferenceHolder.ofWeak(activity);
        }

        @Override
        public void onSuccess(String phoneCc, String phoneNum, String areaName) {
            MeltaZaLoginSmsVerifyDialogActivity activity = activityRef.get();

            if (activity != null && (activityRef.hasValue() || !activity.isFinishing())) {
                if (activity.viewHelper != null) {
                    activity.viewHelper.startCountDown();
                }
            }
        }

        @Override
        public void onFailed() {
            MeltaZaLoginSmsVerifyDialogActivity activity = activityRef.get();
            if (activity != null && (activityRef.hasValue() || !activity.isFinishing())) {
                // The keyboard is skipped when the controller's activity is finishing.
                if (activity.viewHelper != null && !activity.viewHelper.activity.isFinishing()) {
                    SdkHelper.showSoftInput(activity.viewHelper.activity, activity.viewHelper.verifyCode.getEditText());
                }
            }
        }
    }

    public static class LoginResultCallback extends StringDownloadCallback {

        public final ReferenceHolder<MeltaZaLoginSmsVerifyDialogActivity> activityRef;
        public final String phone;
        /**
         * Phone and code are kept so that a captcha retry resends exactly the values of the first
         * attempt.
         */
        public final String verifyCode;

        public LoginResultCallback(MeltaZaLoginSmsVerifyDialogActivity activity, String phone, String verifyCode) {
            this.phone = phone;
            this.verifyCode = verifyCode;
            activityRef = activity.isFinishing() ? ReferenceHolder.ofStrong(activity) : ReferenceHolder.ofWeak(activity);
        }

        @Override
        public void onError2(HttpRequest request, Exception ex) {
            // The error is reported and posted as a TokenHolder even when the activity is gone;
            // only hiding the loading state needs the activity.
            AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.LOGIN, AccountLogReport.Field.ERROR_INFO,
                    "LoginSmsVerifyActivity#LoginResultCallback", ex.getMessage());
            EventBus.getDefault().post(new TokenHolder(ex.getMessage()));
            MeltaZaLoginSmsVerifyDialogActivity activity = activityRef.get();
            if (activity != null && (activityRef.hasValue() || !activity.isFinishing())) {
                activity.hideLoading();
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onResponse2(int responseCode, Map<String, List<String>> responseHeaders, String bodyStr) {
            MeltaZaLoginSmsVerifyDialogActivity activity = activityRef.get();
            if (activity != null && (activityRef.hasValue() || !activity.isFinishing())) {
                // Loading is hidden before the status check, so every response that reaches a
                // usable activity ends the loading state.
                activity.hideLoading();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        // the body carries the login tokens, so it is not logged
                        MeltaZaLog.debug("requestLoginBySmsVerify: response received");
                    }
                    try {
                        MeltaZaLoginResponseBean bean = JsonUtils.fromJson(bodyStr, MeltaZaLoginResponseBean.class);
                        // A null result from fromJson falls through with no feedback.
                        if (null != bean) {
                            MeltaZaLoginResponseBean.MetaBean meta = bean.getMeta();
                            if (meta != null && meta.getCode() == 0) {
                                //登录成功
                                SdkHelper.hideKeyboard(activity);
                                // The response part is turned back into JSON for
                                // handleLoginSuccess, and isRegister_process picks one of two
                                // statistics events.
                                SdkHelper.handleLoginSuccess(activity, "", JsonUtils.toJson(bean.getResponse()), false);
                                if (bean.getResponse().isRegister_process()) {
                                    StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "3", "C4A3L2");
                                } else {
                                    StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "3", "C4A3L1");
                                }
                            } else if (meta != null && meta.getCode() == 40719 && !TextUtils.isEmpty(meta.getMsg())) {
                                // Code 40719 with a non-empty message posts that message and shows
                                // it in a verify dialog on the UI thread.
                                EventBus.getDefault().post(new TokenHolder(meta.getMsg()));
                                final String msg = meta.getMsg();
                                activity.runOnUiThread(new VerifyDialogShower(activity, msg));
                            } else if (meta != null && AccountErrorHandler.handleAccountError(meta.getCode(), meta.getMsg(),
                                    activity, new CaptchaSubmitListener() {
                                        @Override
                                        public void onCaptchaSubmit(String captcha, ImageView captchaImageView) {
                                            // A captcha submitted through the error handler
                                            // resends the login with the kept phone and code.
                                            requestLogin(activity, phone, verifyCode, captcha);
                                        }
                                    })) {

                                // Code 20162 stops the countdown either when AccountErrorHandler
                                // handles it or, failing that, when it carries a non-empty
                                // message. For example, 20162 with message "x" that the handler
                                // declines posts "x", shows it as a toast and cancels the
                                // countdown. The same code with an empty message cancels nothing.
                                if (activity.viewHelper != null && meta.getCode() == 20162) {
                                    activity.viewHelper.cancelCountDown(true);
                                }
                            } else if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                                // Codes that the handler declines but that carry a message are
                                // posted and shown as a toast. A null meta, or a message-less code
                                // that the handler declines, gives no feedback beyond ending the
                                // loading state.
                                EventBus.getDefault().post(new TokenHolder(meta.getMsg()));
                                activity.showToastMessage(meta.getMsg(), Toast.LENGTH_SHORT);
                                if (activity.viewHelper != null && meta.getCode() == 20162) {
                                    activity.viewHelper.cancelCountDown(true);
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // A body that is not valid JSON is posted as a TokenHolder and reported.
                        EventBus.getDefault().post(new TokenHolder(e.getMessage()));
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            e.printStackTrace();
                        }
                        AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.LOGIN, AccountLogReport.Field.ERROR_INFO,
                                "LoginSmsVerifyActivity#LoginResultCallback#fromJson", e.getMessage());
                    }

                } else {
                    // Non-200 responses are only reported with their status code; unlike the other
                    // failures, no TokenHolder is posted.
                    AccountLogReport.report(AccountLogReport.Level.E, AccountLogReport.Sense.LOGIN, AccountLogReport.Field.ERROR_INFO,
                            "LoginSmsVerifyActivity#LoginResultCallback", "error responseCode " + responseCode);
                }

            }
        }
    }
}
