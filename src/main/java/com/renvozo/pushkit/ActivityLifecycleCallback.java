package com.renvozo.pushkit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.push.core.PushManager;

/**
 * Follows the app between foreground and background by counting started activities, for
 * PushManager: light pushes wait while the app is in front, aliases are bound in front and
 * unbound behind.
 */
public final class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final PushManager manager;
    public int startedCount;

    public ActivityLifecycleCallback(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            manager.getLightHandler().setForeground(true);
            manager.onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            manager.getLightHandler().setForeground(false);
            manager.onAppBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
