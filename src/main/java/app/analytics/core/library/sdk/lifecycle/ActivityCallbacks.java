package app.analytics.core.library.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core2.TeemoContext;
import app.event3.Lifecycle2;
import app.event3.ObserverDispatcher;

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
        if (startedCount++ == 0) {
            notifyLifecycle(true);
        }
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
        if (--startedCount == 0) {
            notifyLifecycle(false);
        }
    }

    /** Tells the engine's lifecycle listeners (the collectors' start2/stop) that the app came to or left the foreground. */
    @SuppressWarnings("unchecked")
    private static void notifyLifecycle(boolean foreground) {
        TeemoContext context = TeemoContext.getInstance();
        if (context == null) {
            return;
        }
        ObserverDispatcher<Lifecycle2> listeners = (ObserverDispatcher<Lifecycle2>) context.getListeners().netListeners;
        if (listeners.size() > 0) {
            if (foreground) {
                listeners.getProxy().start2();
            } else {
                listeners.getProxy().stop();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
