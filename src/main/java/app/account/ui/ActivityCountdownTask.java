/*
 * Runnable that calls the verify-email activity's startCountDown with 60. EmailSendCallback posts
 * it to the UI thread after a send succeeds with meta code 0.
 */
package app.account.ui;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;

public final class ActivityCountdownTask implements Runnable {

    public final MeltaZaVerifyEmailActivity activity;

    public ActivityCountdownTask(MeltaZaVerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCountDown(60L);
    }
}
