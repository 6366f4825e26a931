/*
 * Wraps a call to the activity's showMessage with a fixed message, so it can be handed to
 * runOnUiThread or another Runnable queue.
 */
package account.login.util;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public final class ShowPhoneErrorRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;

    public ShowPhoneErrorRunnable(BaseMeltaZaActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showMessage(message);
    }
}
