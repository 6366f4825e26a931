/*
 * Wraps a call to the activity's showMessage with a fixed message, so the call can be posted to
 * the UI thread as a Runnable.
 */
package account.login.util;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public final class ShowLoginErrorRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;

    public ShowLoginErrorRunnable(BaseMeltaZaActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showMessage(message);
    }
}
