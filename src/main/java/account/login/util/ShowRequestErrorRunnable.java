/*
 * Wraps showMessage on the given activity with a fixed message; EmailLoginCallback posts it
 * through runOnUiThread for code 21406.
 */
package account.login.util;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public final class ShowRequestErrorRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;

    public ShowRequestErrorRunnable(BaseMeltaZaActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showMessage(message);
    }
}
