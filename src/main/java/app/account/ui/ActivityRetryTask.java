/*
 * Runnable that only shows a message on a BaseMeltaZaActivity. Unlike ActivityResetMessageTask, it
 * leaves the loading indicator as it is.
 */
package app.account.ui;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public final class ActivityRetryTask implements Runnable {

    public final BaseMeltaZaActivity activity;
    public final String message;

    public ActivityRetryTask(BaseMeltaZaActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showMessage(message);
    }
}
