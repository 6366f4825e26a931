/*
 * Wraps a single showMessage call on the given activity in a Runnable; the activity is held
 * strongly until the runnable is dropped.
 */
package app.account.ui;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public final class ShowMessageRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;

    public ShowMessageRunnable(BaseMeltaZaActivity activity,  String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showMessage(message);
    }
}
