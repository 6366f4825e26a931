/*
 * Runnable that shows a message on the activity; unlike ErrorResultRunnable, it does not check
 * isFinishing and notifies no callback.
 */
package account.sdk.login.callback;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public final class ErrorToastRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;

    public ErrorToastRunnable(BaseMeltaZaActivity activity, String msg) {
        this.activity = activity;
        this.message = msg;
    }

    @Override
    public final void run() {
        activity.showMessage(message);
    }
}
