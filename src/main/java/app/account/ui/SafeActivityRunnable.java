package app.account.ui;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

/**
 * Safe runnable to make sure the activity is not finishing before we use it.
 */
public final class SafeActivityRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;

    public SafeActivityRunnable(BaseMeltaZaActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Any Throwable from isFinishing or L0 is swallowed, so this runnable never throws to
        // whoever runs it.
        try {
            if (activity.isFinishing()) {
                return;
            }
            activity.L0(message);
        } catch (Throwable t) {
            // ignore me
        }
    }
}
