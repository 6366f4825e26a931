/*
 * Drives the half-screen SMS verification page. It reads the phone number and area code from the
 * host's intent, inflates the layout, wires this package's listeners to the views, and runs a
 * 60-second resend countdown. Timer callbacks are forwarded as handler messages: message 0 shows
 * the seconds left and keeps resend disabled, and message 1 turns the text into a clickable resend
 * button. The countingDown flag, read by SubmitClickListener, records which of these two states is
 * showing.
 */
package app.login.verify;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.screen.verify.MeltaZaLoginSmsVerifyDialogActivity;
import com.renvozo.library.account.widget.AccountHalfScreenTitleView;
import com.renvozo.library.account.widget.AccountHighLightTextView;
import com.renvozo.library.account.widget.MeltaZaVerifyCode;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import app.account.widget.AccountDialog;

public class VerifyPhoneController {
    public final BaseMeltaZaActivity activity;
    public CountDownTimer countDownTimer;
    public String countDownSuffix;
    public View rootView;
    public AccountDialog dialog;
    public AccountHighLightTextView remainTimeView;
    public MeltaZaVerifyCode verifyCode;
    public final Host host;
    public AccountHalfScreenTitleView titleBar;
    /**
     * Starts true, so taps on the resend text are ignored until showResendButton clears it.
     */
    public volatile boolean countingDown = true;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A tick of 59000 ms shows 59 plus countDownSuffix; integer division floors, so
                // 59999 ms also shows 59.
                String time = String.valueOf(((Long) msg.obj) / 1000L).concat(countDownSuffix);
                remainTimeView.setText(time);
                remainTimeView.setClickable(false);
                countingDown = true;
            } else if (msg.what == 1) {
                showResendButton();
            }
        }
    };

    /**
     * host must be an MeltaZaLoginSmsVerifyDialogActivity; each use casts it.
     */
    public VerifyPhoneController(BaseMeltaZaActivity activity, Host host, boolean isContentView) {
        this.activity = activity;
        this.host = host;
        ((MeltaZaLoginSmsVerifyDialogActivity) host).phoneNum = ((MeltaZaLoginSmsVerifyDialogActivity) host).getIntent().getStringExtra("phoneNumber");
        ((MeltaZaLoginSmsVerifyDialogActivity) host).phoneCc = ((MeltaZaLoginSmsVerifyDialogActivity) host).getIntent().getStringExtra("areaCode");
        // With isContentView true, no layout is inflated and no countdown starts, so
        // remainTimeView and verifyCode stay null until initView runs.
        if (!isContentView) {
            initView(AccountLayoutRes.meltaza_login_verify_phone_half_activity);
        }
    }

    /**
     * Stops the timer without touching countingDown; only a true argument switches the text to
     * resend and clears the flag.
     */
    public void cancelCountDown(boolean showResendButton) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (showResendButton) {
            showResendButton();
        }
    }

    // Must run on the main thread; otherwise it is re-posted through the handler.
    public final void showResendButton() {
        Thread current = Thread.currentThread();
        Thread main = Looper.getMainLooper().getThread();
        if (current == main) {
            String again = activity.getResources().getString(StringIds.meltaza_login_request_again);
            remainTimeView.setText(again);
            remainTimeView.setClickable(true);
            countingDown = false;
        } else {
            // The posted message comes back through handleMessage's what == 1 branch, which calls
            // this method again, this time on the main thread.
            handler.obtainMessage(1).sendToTarget();
        }
    }

    public void initView(int resId) {
        rootView = LayoutInflater.from(activity).inflate(resId, null);
        activity.setContentView(rootView);
        titleBar = this.rootView.findViewById(AccountIdRes.title_bar);
        titleBar.setOnCloseListener(new CloseClickListener(this));
        // Both values must be non-empty. For example, phoneCc 1 and phoneNum 5551234 are formatted
        // as "+1 5551234" inside meltaza_verify_msg.
        if (!TextUtils.isEmpty(((MeltaZaLoginSmsVerifyDialogActivity) host).phoneNum) && !TextUtils.isEmpty(((MeltaZaLoginSmsVerifyDialogActivity) host).phoneCc)) {
            TextView tv = this.rootView.findViewById(AccountIdRes.tv_login_sms_phone_msg);
            Resources res = activity.getResources();
            tv.setText(res.getString(StringIds.meltaza_verify_msg, "+" + ((MeltaZaLoginSmsVerifyDialogActivity) host).phoneCc + " " + ((MeltaZaLoginSmsVerifyDialogActivity) host).phoneNum));
        }
        remainTimeView = this.rootView.findViewById(AccountIdRes.tv_remain_time);
        remainTimeView.setClickable(false);
        remainTimeView.setOnClickListener(new SubmitClickListener(this));
        verifyCode = this.rootView.findViewById(AccountIdRes.pc_login_verify_code);
        verifyCode.setInputCompleteListener(new VerifyCodeInputListener(this));
        View v = this.rootView.findViewById(AccountIdRes.v_shadow);
        // The shadow view may be absent from the layout, so the listener is attached only when it
        // is found.
        if (v != null) {
            v.setOnClickListener(new ShadowClickListener(this));
        }
        // Loaded before startCountDown, because every tick message appends it.
        countDownSuffix = activity.getResources().getString(StringIds.meltaza_count_down_seconds);
        startCountDown();
    }

    public void startCountDown() {
        // The timer is created once and then reused; on a later call the running timer is
        // cancelled and restarted from the full 60 seconds, ticking every second.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millis) {
                    Message msg = handler.obtainMessage(0);
                    msg.obj = millis;
                    msg.sendToTarget();
                }

                @Override
                public void onFinish() {
                    handler.obtainMessage(1).sendToTarget();
                }
            };
        } else {
            cancelCountDown(false);
        }
        countDownTimer.start();
    }

    /**
     * Empty marker; code casts implementations to MeltaZaLoginSmsVerifyDialogActivity.
     */
    public interface Host {
    }
}
