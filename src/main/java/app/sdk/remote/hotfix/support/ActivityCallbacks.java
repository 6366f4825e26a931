package app.sdk.remote.hotfix.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of this process; ProcessUtils reads the count to tell whether
 * the app is in the foreground.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final ActivityCallbacks instance = new ActivityCallbacks();

    public static int count;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
