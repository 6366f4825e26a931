/*
 * Keeps ActivityTracker.foregroundState in step with the app's state: 0 in the foreground, 1 in
 * the background.
 */
package app.launch.init;

import app.account.login.ActivityTracker;

public final class PrivacyStateListener implements ActivityTracker.ForegroundListener {
    @Override
    public void onBackground() {
        ActivityTracker.foregroundState = 1;
    }

    @Override
    public void onForeground() {
        ActivityTracker.foregroundState = 0;
    }
}
