/*
 * After the verification SMS is sent successfully, starts the activity's 60-second countdown on
 * the UI thread. Failure leaves the countdown unchanged.
 */
package account.verify.callback;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;

import app.account.ui.OnVerifyResultListener;

public class SmsSendCallback implements OnVerifyResultListener {
    public final MeltaZaVerifyPhoneActivity activity;

    public SmsSendCallback(MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity) {
        this.activity = meltaZaVerifyPhoneActivity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onSuccess() {
        // Posting to the UI thread lets the countdown touch views even if this callback runs off
        // the main thread.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                // start timer
                activity.startCountDown(60L);
            }
        });
    }
}
