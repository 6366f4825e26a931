package app.analytics.core.collector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.Switcher;

import app.analytics.store.EventStoreManager;
import app.core2.TeemoContext;
import app.event3.ForegroundListener;
import app.log.LogFacade;
import app.task.TaskExecutor;
import i.a.c.d.u.storage.PrefsKey;

/**
 * Collects the names of the installed (non-system) apps when the app comes to the foreground, at
 * most once a day, while the cloud's app-list switch and the app-list privacy control allow it.
 * The list goes into the event parameters as "package_digits", which the device info reports as
 * package_info.
 */
public class AppListCollector implements ForegroundListener, Runnable {

    private static final String TAG = "AppListCollector";
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;

    @Override
    public void start2() {
        TeemoContext engine = TeemoContext.getInstance();
        if (engine == null || engine.gdprEnabled) {
            return;
        }
        if (!engine.isSwitchOn(Switcher.APP_LIST) || !engine.isPrivacyAllowed(PrivacyControl.C_APP_LIST)) {
            return;
        }
        long last = engine.storage.get(PrefsKey.lastTimeGetApps);
        if (System.currentTimeMillis() - last < INTERVAL) {
            return;
        }
        TaskExecutor.INSTANCE.execute(this);
    }

    @Override
    public void stop() {
    }

    @Override
    public void run() {
        TeemoContext engine = TeemoContext.getInstance();
        Context context = engine.context;
        StringBuilder names = new StringBuilder();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(info.packageName);
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, "unable to read the installed apps");
            return;
        }
        if (!TextUtils.isEmpty(names)) {
            EventStoreManager.updateEventParam(context, "package_digits", names.toString());
        }
        engine.storage.put(PrefsKey.lastTimeGetApps, System.currentTimeMillis());
    }
}
