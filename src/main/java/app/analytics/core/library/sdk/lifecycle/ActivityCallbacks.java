package app.analytics.core.library.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps which screen is on top and whether the app is in the foreground, for the analytics context. */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public int startedCount;
    public String topActivity;

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity.getClass().getName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
