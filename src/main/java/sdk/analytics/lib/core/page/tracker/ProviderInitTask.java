package sdk.analytics.lib.core.page.tracker;

import com.renvozo.library.analytics.core.provider.ActivityTaskProvider;

import app.core2.TeemoContext;
import i.a.c.d.u.storage.PrefsKey;

/**
 * Runs on the analytics worker once ActivityTaskProvider is created: reads the last launch's
 * start time into the launch record, off the main thread, once the engine is up.
 */
public final class ProviderInitTask implements Runnable {
    public final ActivityTaskProvider provider;

    public ProviderInitTask(ActivityTaskProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        TeemoContext context = TeemoContext.getInstance();
        LaunchRecord record = (LaunchRecord) ActivityTaskProvider.appAnalyzer.launchStore;
        if (context == null || record.lastLaunchTime != -1L) {
            return;
        }
        long last = context.storage.get(PrefsKey.lastTimeLaunchStarted);
        if (last == 0L) {
            last = context.storage.getPrivatePrefs().getLong("LastLaunchStartTime", 0L);
        }
        record.lastLaunchTime = last;
    }
}
