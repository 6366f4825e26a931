/*
 * Reads the height of the activity's cached root view and stores it in pendingTabIndex, or stores
 * null when the view isn't found.
 */
package userhome.observer;

import android.widget.RelativeLayout;

import app.ids.ViewIds;

import com.renvozo.youyanapp.ui.app.userhome.view.UserHomeActivity;

public final class HeaderHeightRunnable implements Runnable {
    public final UserHomeActivity activity;

    public HeaderHeightRunnable(UserHomeActivity userHomeActivity) {
        this.activity = userHomeActivity;
    }

    @Override
    public final void run() {
        UserHomeActivity userHomeActivity = this.activity;
        RelativeLayout relativeLayout = (RelativeLayout) userHomeActivity.findViewCached(ViewIds.mUserHomeRootView);
        // The height is read when run executes, so it is 0 if the root view hasn't been laid out
        // yet.
        userHomeActivity.pendingTabIndex = relativeLayout != null ? Integer.valueOf(relativeLayout.getHeight()) : null;
    }
}
