package com.renvozo.library.optimus.apm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the activities of the app that are started, so the APM knows whether the app is in the
 * foreground.
 */
public class ApmContextLifeCycle implements Application.ActivityLifecycleCallbacks {

    public static volatile int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
