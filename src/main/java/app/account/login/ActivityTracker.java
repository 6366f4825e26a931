/*
 * Tracks live activities and whether the app is in the foreground, through a lifecycle callback
 * object that registerTracker installs on the Application. Creation and destruction add and remove
 * weak entries in activityRefs, resume records currentActivity, and start and stop adjust a
 * counter whose passes through zero flip foregroundState and notify a ForegroundListener.
 * isActivityOpen reads the same map, so it only sees activities created while a tracker is
 * registered. All state is static and shared.
 */
package app.account.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

public class ActivityTracker {

    /**
     * Keyed by class name and instance identity, so each instance of the same class has its own
     * entry. Weak references let finished activities be collected.
     */
    public static HashMap<String, WeakReference<Activity>> activityRefs = new HashMap<>();

    /**
     * Last resumed activity; it is not cleared on pause or stop, only when a destroy leaves
     * activityRefs empty.
     */
    public static Activity currentActivity;

    /**
     * 0 after the last switch to the foreground, 1 after the last switch to the background; it
     * stays at the int default 0 before any callback.
     */
    public static int foregroundState;

    public static boolean isActivityOpen(Class<?> cls) {
        if (activityRefs.isEmpty()) {
            return false;
        }
        // Matches on the exact class name, so a subclass instance does not count for its
        // superclass; entries whose activity was already collected are skipped.
        for (Map.Entry<String, WeakReference<Activity>> it : activityRefs.entrySet()) {
            if (it.getValue() == null) {
                continue;
            }
            Activity activity = it.getValue().get();
            if (activity != null && cls.getName().equals(activity.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    public static void registerTracker(Application application, final ForegroundListener listener) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker() {

            // Counts activities started but not yet stopped for this registration, e.g. A starts
            // (0 to 1, onForeground), B starts (2), A stops (1), B stops (0, onBackground).
            public int resumeActivityCount = 0;

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.debug("onActivityStarted " + activity.getLocalClassName() + ",resumeActivityCount = " + resumeActivityCount);
                if (resumeActivityCount == 0) { //应用后台切换到前台
                    foregroundState = 0;
                    listener.onForeground();
                }
                resumeActivityCount++;
                // 前台页面数 +1
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.debug("onActivityStopped " + activity.getLocalClassName() + ",resumeActivityCount = " + resumeActivityCount);
                // 前台页面数 -1
                resumeActivityCount--;
                if (resumeActivityCount == 0) {	 	//应用前台切换到后台
                    foregroundState = 1;
                    listener.onBackground();
                }
            }
        });
    }

    public interface ForegroundListener {
        public void onForeground();
        public void onBackground();
    }

    public static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Logger.info("onActivityCreated===" + activity.toString());
            activityRefs.put(activity.getClass().getName() + "@" + System.identityHashCode(activity), new WeakReference<>(activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger.info("onActivityDestroyed===" + activity.toString());
            // Removes only the entry of this instance, leaving other instances of the same class.
            activityRefs.remove(activity.getClass().getName() + "@" + System.identityHashCode(activity));
            if (activityRefs.isEmpty()) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger.info("onActivityPaused===" + activity.toString());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            Logger.info("onActivityResumed===" + activity.toString());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        /**
         * Left empty here; the instance made by registerTracker overrides start and stop to do the
         * counting.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

    }


}
