/*
 * Cancels the verify-email screen's countdown timer and calls showResendState; if no timer is set,
 * nothing happens. EmailVerifyCallback runs it through runOnUiThread for code 21328.
 */
package app.account.ui;

import android.os.CountDownTimer;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;

public final class CloseVerifyEmailRunnable implements Runnable {
    public final MeltaZaVerifyEmailActivity activity;

    public CloseVerifyEmailRunnable(MeltaZaVerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CountDownTimer timer = activity.countDownTimer;
        if (timer != null) {
            timer.cancel();
            activity.showResendState();
        }
    }
}
