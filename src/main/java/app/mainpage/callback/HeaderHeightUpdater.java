/*
 * Runnable that stores the activity's content view height in its pendingCount field when run, or
 * null when there is no content view.
 */
package app.mainpage.callback;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.main.view.MainActivity;

public final class HeaderHeightUpdater implements Runnable {
    public final MainActivity activity;

    public HeaderHeightUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        View contentView = MainActivity.getContentView(mainActivity);
        mainActivity.pendingCount = contentView != null ? Integer.valueOf(contentView.getHeight()) : null;
    }
}
