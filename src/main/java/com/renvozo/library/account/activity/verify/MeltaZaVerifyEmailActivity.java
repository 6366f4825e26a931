/*
 * Screen where the user types an emailed verification code. onCreate reads the email, password and
 * token from the launching Intent, shows the address in the title and starts a 60-second countdown
 * on the resend label. Timer callbacks never touch views directly: they post message 0 (remaining
 * milliseconds) or 1 (finished) to the main-looper handler, which shows the seconds or switches
 * the label to a clickable resend state. Once clickable, the label re-requests the code, and the
 * email-error link stops the countdown and opens a dialog. onDestroy cancels the timer and drains
 * the handler so no queued message reaches a destroyed screen.
 */
package com.renvozo.library.account.activity.verify;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.activity.base.BaseAccountLoginRegisterActivity;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.widget.AccountHighLightTextView;
import com.renvozo.library.account.widget.MeltaZaDialogContentGravity;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;
import com.renvozo.library.account.widget.MeltaZaVerifyCode;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.ColorRes;
import account.sdk.res.StringIds;
import account.sdk.login.callback.StatisticsUtil;
import app.sdk.helper.SdkHelper;
import account.verify.callback.EmailCloseListener;
import account.verify.callback.EmailCodeListener;
import account.verify.callback.EmailDialogCallback;
import account.login.util.MeltaZaLoginUtil;
import app.account.widget.AccountDialog;

public class MeltaZaVerifyEmailActivity extends BaseAccountLoginRegisterActivity implements View.OnClickListener {
    public AccountHighLightTextView timeText;
    public CountDownTimer countDownTimer;
    public String email;
    public String password;
    public String token;
    public MeltaZaVerifyCode verifyCode;
    /**
     * Runs on the main looper so the timer's messages change timeText on the UI thread. Integer
     * division by 1000 truncates, so a what-0 message carrying 42,700 ms shows 42 followed by the
     * seconds suffix.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MeltaZaVerifyEmailActivity verifyNumberActivity = MeltaZaVerifyEmailActivity.this;
            if (msg.what == 0) {
                long mss = (long) msg.obj;
                verifyNumberActivity.timeText.setText(String.format("%d%s", mss / 1000, verifyNumberActivity
                        .getResources().getString(StringIds.meltaza_count_down_seconds)));
                verifyNumberActivity.timeText.setTextColor(getResources().getColor(ColorRes.account_color_999999));
                // The label stays unclickable while counting, so it cannot request a new code
                // until showResendState runs.
                verifyNumberActivity.timeText.setClickable(false);
            } else if (msg.what == 1) {
                MeltaZaVerifyEmailActivity.this.showResendState();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "1",
                "C8A1L2");
        setContentView(AccountLayoutRes.meltaza_login_verify_email_activity);
        Intent intent = getIntent();
        // A missing extra gives null, and String.format then puts the text null into the title in
        // place of the address.
        email = intent.getStringExtra("email");
        password = intent.getStringExtra("pwd");
        token = intent.getStringExtra("token");
        MeltaZaNewTopBar topBar = findViewById(AccountIdRes.meltaza_login_top_bar);
        TextView titleView = findViewById(AccountIdRes.tv_login_email_verify_title);
        timeText = findViewById(AccountIdRes.tv_login_email_verify_time);
        TextView emailErrorView = findViewById(AccountIdRes.tv_email_error);
        verifyCode = findViewById(AccountIdRes.pc_login_email_verify_code);
        titleView.setText(String.format(getResources().getString(StringIds.meltaza_verify_msg), email));
        // 开始倒计时
        startCountDown(60);

        // Only timeText and emailErrorView are routed to onClick here. The top bar's back button
        // goes to EmailCloseListener and a completed code goes to EmailCodeListener.
        topBar.setOnBackClickListener(new EmailCloseListener(this));
        timeText.setOnClickListener(this);
        emailErrorView.setOnClickListener(this);
        verifyCode.setInputCompleteListener(new EmailCodeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Passing null removes every pending message, so a tick posted just before destruction
        // cannot update timeText afterwards.
        handler.removeCallbacksAndMessages(null);
        SdkHelper.hideKeyboard(this);
    }

    /**
     * Clears the typed code, then asks for a fresh email code in the register scene with the
     * stored email and password. It does not start a new countdown itself.
     */
    public void requestEmailVerify() {
        //重新获取验证码 c8a2l2s2
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8",
                "2", "C8A2L2S2");
        // 清空验证码
        verifyCode.clearCode();
        SdkHelper.requestEmailVerifyCode(
                MeltaZaVerifyEmailActivity.this,
                email,
                password,
                "register",
                "",
                null
        );
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AccountIdRes.top_iv_back) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8",
                    "2", "C8A2L2S4");
            finish();
        } else if (id == AccountIdRes.tv_login_email_verify_time) {
            // Returns without requesting when checkNetwork reports no network.
            if(!MeltaZaLoginUtil.checkNetwork(this, true)) {
                return;
            }
            requestEmailVerify();

        } else if (id == AccountIdRes.tv_email_error) {
            //C8A2L2S5 邮箱不对
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "2", "C8A2L2S5");
            // Cancelling stops onFinish from firing, so showResendState is called directly and the
            // label stays clickable after the dialog closes.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                showResendState();
            }
            AccountDialog.Builder builder = new AccountDialog.Builder(
                    this,
                    MeltaZaDialogContentGravity.LEFT
            );
            // The dialog cannot be dismissed by tapping outside it. Its button handling lives in
            // EmailDialogCallback.
            builder.cancelOnTouchOutside = false;
            builder.title = getResources().getString(StringIds.meltaza_login_email_not_get);
            builder.content = getResources().getString(StringIds.meltaza_login_email_not_get_content);
            builder.otherText = getResources().getString(StringIds.meltaza_login_email_not_get_cancel);
            builder.sureText = getResources().getString(StringIds.meltaza_login_request_again);
            builder.cancelText = getResources().getString(StringIds.meltaza_cancel);
            builder.listener = new EmailDialogCallback(this);
            builder.create().show();
        }
    }

    /**
     * 倒计时正常结束需要回调
     */
    public void showResendState() {
        timeText.setText(getResources().getString(StringIds.meltaza_login_request_again));
        timeText.setTextColor(timeText.highLightColor);
        timeText.setClickable(true);
    }

    /**
     * 开始倒计时
     */
    public void startCountDown(long time) {
        // time is in seconds, so 60 becomes a 60,000 ms timer ticking every 1,000 ms. Each tick
        // posts message 0 with the remaining time and the end posts message 1, leaving all view
        // work to handler.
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

    @Override
    public void onBackPressed() {
        // Default back handling closes the screen, and then the same exit event as the back branch
        // of onClick is sent.
        super.onBackPressed();
        //同上X，c8a2l2s4
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8",
                "2", "C8A2L2S4");
    }
}
