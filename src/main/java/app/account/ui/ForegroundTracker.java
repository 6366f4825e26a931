/*
 * Tracks whether the app is in the foreground by counting started and stopped activities. It also
 * re-registers the token receiver when an activity is created and cleans up the event registry
 * when one is destroyed. When the count goes from zero to one it may schedule an init request on
 * the shared thread pool; when it returns to zero it only logs the switch to the background. The
 * counter stays balanced only if these callbacks are registered before any activity starts.
 */
package app.account.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.webauth.MeltaZaTokenBroadcastReceiver;

import account.sdk.login.callback.InitRequestTask;
import account.sdk.login.callback.StatisticsUtil;

import app.account.core.ActivityEventRegistry;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * visible.
     */
    public int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Registers the token broadcast receiver again only when its registering flag is set and
        // the created activity's class name starts with the prefix checked here.
        if (MeltaZaTokenBroadcastReceiver.registering.get() && activity != null &&
                activity.getClass().getName().startsWith("com.renvozo")) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("It has unregistered ! So on activity created , need to register new one again !");
            }
            MeltaZaTokenBroadcastReceiver.register();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A 0 to 1 change means the app came to the foreground; InitRequestTask runs only if over
        // 300000 ms (5 minutes) passed since StatisticsUtil.lastInitTimeMillis.
        if (startedCount == 0) {
            MeltaZaLog.debug(">>>>>>>>>>>>>>>>>>>switch forground");
            long currentTimeMillis = System.currentTimeMillis();
            MeltaZaLog.debug("checkNeedCallStaticsApi " + StatisticsUtil.lastInitTimeMillis + " currentTime - " + currentTimeMillis);
            if (currentTimeMillis - StatisticsUtil.lastInitTimeMillis > 300000L) {
                ThreadPools.executor.execute(new InitRequestTask());
            }
        }
        startedCount++;
    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        MeltaZaLog.debug("onActivityStopped: -- " + startedCount);
        if (startedCount == 0) {
            MeltaZaLog.debug(">>>>>>>>>>>>>>>>>>>switch background");
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Holding the class lock keeps this removal from interleaving with other code that
        // synchronizes on the registry class.
        synchronized (ActivityEventRegistry.class) {
            ActivityEventRegistry.registry.unregister(activity);
        }
    }
}
