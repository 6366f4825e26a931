/*
 * Screen where the user types an SMS or voice verification code for phone login, registration,
 * social binding or a generic verification flow. The flow is chosen by the from value of the
 * MeltaZaVerifyPhoneDataBean passed through launch or launchForResult. onCreate unpacks that bean,
 * shows the formatted number and starts a 60-second countdown; timer callbacks post to a
 * main-looper handler that updates countDownView and the canResend flag. The resend label and the
 * voice link pick their request and analytics codes by loginFrom, and send-result callbacks
 * restart or cancel the countdown. canResend decides whether leaving asks for confirmation or
 * reports the exit and finishes at once.
 */
package com.renvozo.library.account.activity.verify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.activity.MeltaZaQueryResultActivity;
import com.renvozo.library.account.activity.MeltaZaWebViewAdjustActivity;
import com.renvozo.library.account.activity.base.BaseAccountLoginRegisterActivity;
import com.renvozo.library.account.bean.MeltaZaLoginMethodBean;
import com.renvozo.library.account.bean.MeltaZaUserStatusBean;
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.widget.AccountHighLightTextView;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;
import com.renvozo.library.account.widget.MeltaZaVerifyCode;
import com.renvozo.webview.core.CommonWebView;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import account.sdk.login.callback.SmsVerifySender;
import account.sdk.login.callback.StatisticsUtil;
import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import account.verify.callback.CaptchaCallback;
import account.verify.callback.PhoneCodeListener;
import account.verify.callback.PhoneDialogCallback;
import account.verify.callback.SmsSendCallback;
import app.account.ui.VerifyResultListener;
import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginSmsUtil;
import app.account.widget.AccountDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class MeltaZaVerifyPhoneActivity extends BaseAccountLoginRegisterActivity implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance. Here it is only handed to
     * sendTextVerifyCode in the binding resend path.
     */
    public static CommonWebView webView;
    public String countryCode;
    public String phoneNumber;
    public String password; // 短信验证页，密码
    public String platform; // 社交登录平台
    public String loginData;// 社交登录接口所需数据
    /**
     * Beyond the listed values, onClick also handles 4, 5 and 6 as the generic verification scene;
     * any other value gets no request.
     */
    public int loginFrom = 0; // 0为手机登录，1为手机注册，2为社交绑定
    public CountDownTimer countDownTimer;
    public AccountHighLightTextView countDownView;
    /**
     * Set true on every countdown tick and false by resetResendButton; while true, confirmExit
     * shows a dialog instead of finishing. volatile makes writes visible across threads.
     */
    public volatile boolean canResend = true;
    public MeltaZaVerifyPhoneDataBean verifyData;
    public MeltaZaVerifyCode verifyCode;

    // 上报退出验证页的事件
    public static void reportExit(MeltaZaVerifyPhoneActivity activity, boolean showPrecondition) {
        activity.reportExitEvent(showPrecondition);
    }

    /**
     * Both launch methods store the bean under verify_data, which onCreate reads back with
     * getSerializableExtra; without it the screen finishes immediately.
     */
    public static void launch(Activity activity, MeltaZaVerifyPhoneDataBean dataBean) {
        Intent intent = new Intent(activity, MeltaZaVerifyPhoneActivity.class);
        intent.putExtra("verify_data", dataBean);
        activity.startActivity(intent);
    }

    public static void launchForResult(Activity activity, int reqCode, MeltaZaVerifyPhoneDataBean dataBean) {
        Intent intent = new Intent(activity, MeltaZaVerifyPhoneActivity.class);
        intent.putExtra("verify_data", dataBean);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * 埋点层级：手机注册为1级，手机登录为0级，其余为-1
     */
    @Override
    public int getStackId() {
        // loginFrom is only set in onCreate, so before that the default 0 yields 0. Values 2, 4, 5
        // and 6 all map to -1.
        if (loginFrom == 1) {
            //手机注册1级
            return 1;
        } else if (loginFrom == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * A failed lookup does nothing. Otherwise exist, log_off_audit and log_off are checked in that
     * order and the first match shows its message page. An existing account with both log-off
     * flags zero opens the appeal web page instead. Every successful path then sets RESULT_OK and
     * finishes.
     */
    public final Function2<Boolean, MeltaZaUserStatusBean, Unit> userStatusCallback = new Function2<Boolean, MeltaZaUserStatusBean, Unit>() {
        @Override
        public Unit invoke(Boolean success, MeltaZaUserStatusBean userStatusBean) {
            if (!success) {
                return null;
            }
            MeltaZaUserStatusBean.ResponseBean bean = userStatusBean.getResponse();
            if (bean.getExist() == 0) {
                MeltaZaQueryResultActivity.launch(
                        MeltaZaVerifyPhoneActivity.this,
                        MeltaZaLoginMethodBean.create(getString(StringIds.meltaza_account_not_exist))
                );
            } else if (bean.getLog_off_audit() != 0) {
                MeltaZaQueryResultActivity.launch(
                        MeltaZaVerifyPhoneActivity.this,
                        MeltaZaLoginMethodBean.create(getString(StringIds.meltaza_account_log_off_audit))

                );
            } else if (bean.getLog_off() != 0) {
                MeltaZaQueryResultActivity.launch(
                        MeltaZaVerifyPhoneActivity.this,
                        MeltaZaLoginMethodBean.create(getString(StringIds.meltaza_account_log_off))
                );
            } else {
                String accountId = verifyData.getAccountId();
                String accountName = verifyData.getAccountName();
                // 账号申诉页面
                String url = "#/client/dispatch?action=account_appeal&appeal_by=" + 1 + "&appeal_scene=" + 16;
                if (!TextUtils.isEmpty(accountId)) {
                    url = url + "&uid=" + accountId;
                }
                if (!TextUtils.isEmpty(accountName)) {
                    url = url + "&screen_name=" + Uri.encode(accountName);
                }
                MeltaZaWebViewAdjustActivity.launchAdjust(
                        MeltaZaVerifyPhoneActivity.this,
                        MeltaZaManager.getClientId(), null,
                        url
                );
            }
            setResult(RESULT_OK);
            finish();
            return null;
        }
    };

    /**
     * Opens the query-result page and closes with RESULT_OK only when the call succeeded and
     * returned a bean; otherwise the screen stays.
     */
    public final Function2<Boolean, MeltaZaLoginMethodBean, Unit> queryResultCallback = (success, methodBean) -> {
        if (success && methodBean != null) {
            MeltaZaQueryResultActivity.launch(MeltaZaVerifyPhoneActivity.this, methodBean);
            setResult(RESULT_OK);
            finish();
        }
        return null;
    };

    /**
     * what 0 carries the remaining milliseconds as a Long. For 42,700 ms it shows 42 plus the
     * seconds suffix, keeps the label unclickable and sets canResend back to true. what 1 means
     * the timer ran out.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MeltaZaVerifyPhoneActivity verifyNumberActivity = MeltaZaVerifyPhoneActivity.this;
            if (msg.what == 0) {
                long mss = (Long) msg.obj;
                verifyNumberActivity.countDownView.setText(String.format("%s%s", mss / 1000, verifyNumberActivity
                        .getResources().getString(StringIds.meltaza_count_down_seconds)));
                verifyNumberActivity.countDownView.setClickable(false);
                verifyNumberActivity.canResend = true;
            } else if (msg.what == 1) {
                verifyNumberActivity.resetResendButton();
            }
        }
    };

    /**
     * 语音验证码发送结果回调
     */
    public final VerifyResultListener verifyResultListener = new VerifyResultListener() {
        @Override
        public void onSuccess() {
            MeltaZaVerifyPhoneActivity.this.startCountDown(60);
        }

        @Override
        public void onFailed() {
            MeltaZaVerifyPhoneActivity.this.cancelCountDown();
            // 清空验证码
            verifyCode.clearCode();
        }
    };

    /**
     * 短信验证码发送结果回调
     */
    public final Function1<Boolean, Unit> voiceCallback = new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean success) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCountDown(60);
                }
            });
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayoutRes.meltaza_login_verify_phone_activity);
        // 通过intent获取数据
        verifyData = (MeltaZaVerifyPhoneDataBean) getIntent().getSerializableExtra("verify_data");
        // Without the bean no fields or views are set up. Returning right after finish keeps the
        // code below from dereferencing null.
        if (verifyData == null) {
            finish();
            return;
        } else {
            countryCode = verifyData.getPhoneCC();
            phoneNumber = verifyData.getPhoneNum();
            loginFrom = verifyData.getFrom();
            // 根据登录来源判断数据的处理及上报
            if (loginFrom == 2) {
                // Each source sends its own page-view event. Only binding reads platform and
                // loginData and only registration reads the password, so those fields stay null
                // for other sources.
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "1", "C12A1L2");
                platform = verifyData.getPlatform();
                loginData = verifyData.getLoginData();
            } else if (loginFrom == 1) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "1", "C1A1L2");
                password = verifyData.getPwd();
            } else if (loginFrom == 0) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "1", "C4A1L2");
            }
            // The log string is only built when debug logging is enabled.
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.info("MeltaZaVerifyPhoneActivity getIntentData from=" + loginFrom);
            }
        }
        MeltaZaNewTopBar topBar = findViewById(AccountIdRes.meltaza_login_top_bar);
        TextView phoneMsg = findViewById(AccountIdRes.tv_login_sms_phone_msg);
        countDownView = findViewById(AccountIdRes.tv_login_sms_time);
        TextView voiceView = findViewById(AccountIdRes.tv_login_voice_code);
        verifyCode = findViewById(AccountIdRes.pc_login_verify_code);
        verifyCode.getEditText().requestFocus();
        // For countryCode 1 and phoneNumber 5550100, the text inserted into the message is +1
        // 5550100.
        phoneMsg.setText(
                String.format(getResources().getString(StringIds.meltaza_verify_msg), "+" + countryCode + " " + phoneNumber));
        // 默认开启倒计时
        startCountDown(60);
        // The top-bar back passes false and the hardware back key passes true, which picks a
        // different exit event for loginFrom 0 and 2.
        topBar.setOnBackClickListener(v -> confirmExit(false));
        voiceView.setOnClickListener(this);
        countDownView.setOnClickListener(this);
        //  添加 监听器
        verifyCode.setInputCompleteListener(new PhoneCodeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clearing every message keeps a queued tick from touching views after destruction.
        handler.removeCallbacksAndMessages(null);
        SdkHelper.hideKeyboard(this);
    }

    /**
     * While canResend is true, meaning a countdown is running, a confirmation dialog opens and
     * showPrecondition is handed to PhoneDialogCallback. Once the countdown has ended or been
     * cancelled, the exit is reported and the screen closes directly.
     */
    public void confirmExit(boolean showPrecondition) {
        if (canResend) {
            AccountDialog.Builder builder = new AccountDialog.Builder(this);
            builder.cancelOnTouchOutside = false;
            builder.title = getResources().getString(StringIds.meltaza_login_dialog_title);
            builder.content = getResources().getString(StringIds.meltaza_login_verify_dialog_content);
            builder.cancelText = getResources().getString(StringIds.meltaza_back);
            builder.sureText = getResources().getString(StringIds.meltaza_login_verify_dialog_cancel);
            builder.showHorizontal = true;
            builder.listener = new PhoneDialogCallback(this, showPrecondition, this);
            builder.create().show();
        } else {
            reportExitEvent(showPrecondition);
            finish();
        }
    }

    /**
     * Does nothing until a timer exists. Cancelling suppresses onFinish, so the resend state is
     * applied here instead, which also sets canResend to false.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetResendButton();
        }
    }

    /**
     * Shows the message from the status response on the query-result page, then closes with
     * RESULT_OK. A failed call leaves the screen open.
     */
    public Unit showUserStatusMessage(Boolean success, MeltaZaUserStatusBean userStatusBean) {
        if (!success) {
            return null;
        }
        MeltaZaQueryResultActivity.launch(this, MeltaZaLoginMethodBean.create(userStatusBean.getResponse().getMsg()));
        setResult(RESULT_OK);
        finish();
        return null;
    }

    /**
     * 停止倒计时正常结束需要回调
     */
    public void resetResendButton() {
        countDownView.setText(getResources().getString(StringIds.meltaza_login_request_again));
        countDownView.setTextColor(countDownView.highLightColor);
        countDownView.setClickable(true);
        // False lets confirmExit close without a dialog until the next tick sets it true again.
        canResend = false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AccountIdRes.tv_login_voice_code) {
            // 语音验证码点击上报
            if (loginFrom == 0) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "2", "C4A2L2S5");
            } else if (loginFrom == 1) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L2S4");
            } else if (loginFrom == 2) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "2", "C12A2L2S7");
            }

            // Analytics are sent before this check, so a tap without network is still counted.
            if(!MeltaZaLoginUtil.checkNetwork(this, true)) {
                return;
            }

            // Stopping the countdown first re-enables the resend label; verifyResultListener
            // starts a new countdown on success.
            cancelCountDown();
            // 清除输入的验证码
            verifyCode.clearCode();
            // The scene string follows loginFrom: login, register, bind_phone, or verification for
            // 4 to 6. Any other value makes no request.
            if (loginFrom == 0) {
                //语音验证码
                SdkHelper.requestVoiceVerifyCode(this, SceneType.FULL_SCREEN, "login", countryCode, phoneNumber, "",null, verifyResultListener);
            } else if (loginFrom == 1) {
                SdkHelper.requestVoiceVerifyCode(this, SceneType.FULL_SCREEN, "register", countryCode, phoneNumber, "", null,verifyResultListener);
            } else if (loginFrom == 2) {
                SdkHelper.requestVoiceVerifyCode(this, SceneType.FULL_SCREEN, "bind_phone", countryCode, phoneNumber, "", null, verifyResultListener);
            } else if (loginFrom == 4
                    || loginFrom == 5
                    || loginFrom == 6) {
                SdkHelper.requestVoiceVerifyCode(this, SceneType.FULL_SCREEN, "verification", countryCode, phoneNumber, "", null,verifyResultListener);
            }
        } else if (id == AccountIdRes.tv_login_sms_time) {
            // 获得验证码点击统计
            if (loginFrom == 0) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "2", "C4A2L2S3");
            } else if (loginFrom == 1) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L2S2");
            } else if (loginFrom == 2) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "2", "C12A2L2S4");
            }

            if(!MeltaZaLoginUtil.checkNetwork(this, true)) {
                return;
            }

            // 清除输入的验证码
            verifyCode.clearCode();
            // Each source uses its own send call. Login uses LoginSmsUtil with CaptchaCallback,
            // registration passes the stored password, and binding passes platform, loginData and
            // the static webView. Values 4 to 6 use SmsVerifySender, whose voiceCallback restarts
            // the countdown.
            if (loginFrom == 0) {
                LoginSmsUtil.sendSmsCode(this, SceneType.FULL_SCREEN, countryCode, phoneNumber, null, "", null, new CaptchaCallback(this));
            } else if (loginFrom == 1) {
                // 重新获取验证码
                SdkHelper.requestPhoneSmsVerifyCode(this, countryCode, phoneNumber, password, "", null);
            } else if (loginFrom == 2) {
                SdkHelper.sendTextVerifyCode(this, countryCode, phoneNumber, "bind_phone", platform, loginData, "", null, new SmsSendCallback(this), webView, null);
            } else if (loginFrom == 4
                    || loginFrom == 5
                    || loginFrom == 6) {
                SmsVerifySender.sendVerifyCode(this, new SmsVerifySender.VerifyRequest(SceneType.FULL_SCREEN, countryCode, phoneNumber, "verification", null), voiceCallback);
            }
        }
    }

    /**
     * showPrecondition is true for the hardware back key and false for the top bar. Registration
     * sends the same code either way, login and binding send different codes, and other loginFrom
     * values send nothing.
     */
    public final void reportExitEvent(boolean showPrecondition) {
        if (showPrecondition) {
            if (loginFrom == 1) {
                // 取消验证返回，c1a2l2s5
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L2S5");
            } else if (loginFrom == 0) {
                // 取消验证返回，c4a2l2s6
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "2", "C4A2L2S6");
            } else if (loginFrom == 2) {
                // 取消验证返回，c12a2l2s6
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "2", "C12A2L2S6");
            }
        } else {
            if (loginFrom == 1) {
                // 手机发送短信页面返回1a2l2s5
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L2S5");
            } else if (loginFrom == 0) {
                // 返回c4a2l2s4
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "2", "C4A2L2S4");
            } else if (loginFrom == 2) {
                // 手机发送短信页面返回
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "2", "C12A2L2S2");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, so leaving by this key always goes
        // through confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * time is in seconds, so 60 becomes a 60,000 ms timer with a 1,000 ms interval. Ticks post
     * message 0 with the remaining time and the end posts message 1, so all view updates happen in
     * handler.
     */
    public void startCountDown(long time) {
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                Message msg = handler.obtainMessage(0);
                msg.obj = millisUntilFinished;
                msg.sendToTarget();
            }

            public void onFinish() {
                handler.obtainMessage(1).sendToTarget();
            }
        }.start();
    }
}
