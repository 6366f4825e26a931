/*
 * Runnable that first hides the activity's loading indicator and then shows the message. A single
 * posted task therefore both ends the loading state and reports the result.
 */
package app.account.ui;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public final class ActivityResetMessageTask implements Runnable {

    public final BaseMeltaZaActivity activity;
    public final String message;

    public ActivityResetMessageTask(BaseMeltaZaActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.showMessage(message);
    }
}
