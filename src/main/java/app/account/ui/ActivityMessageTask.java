/*
 * Runnable that shows a fixed message on a verify-email activity. This lets a background caller
 * hand the message to the activity's UI thread as a task.
 */
package app.account.ui;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;

public final class ActivityMessageTask implements Runnable {

    public final MeltaZaVerifyEmailActivity activity;
    public final String message;

    public ActivityMessageTask(MeltaZaVerifyEmailActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showMessage(message);
    }
}
