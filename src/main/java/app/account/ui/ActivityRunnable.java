/*
 * Packs an activity and a message into a Runnable whose run calls the activity's showMessage, so
 * showing the message can be queued as a task.
 */
package app.account.ui;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

public final class ActivityRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String text;

    public ActivityRunnable(BaseMeltaZaActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.showMessage(this.text);
    }
}
