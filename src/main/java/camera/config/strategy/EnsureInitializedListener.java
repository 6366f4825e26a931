/*
 * Logs how long the store's fetch task took once it completes, then reads the resulting
 * ConfigSettingsSource. When a source is present and logging is on, it also logs the fetch status,
 * last fetch time and settings. A null result is logged and ends the callback; nothing in this
 * listener touches the cached config.
 */
package camera.config.strategy;

import app.remoteconfig.fetch.ConfigSettingsSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import i.a.c.g.a.strategy.log.StrategyLog;
import camera.sdk.device.PictureUtils;

public class EnsureInitializedListener implements OnCompleteListener<ConfigSettingsSource> {
	/**
	 * Taken just before the fetch task is requested in initRemoteConfig.
	 */
	public final long startTimeMillis;

	public EnsureInitializedListener(RemoteConfigHolder holder, long start) {
		this.startTimeMillis = start;
	}

	@Override
	public void onComplete(Task<ConfigSettingsSource> task) {
		if (StrategyLog.enabled) {
			StrategyLog.error("MTRemoteConfigManager", "ensureInitialized! cost time:" + (PictureUtils.currentTimeMillis() - startTimeMillis) + " threadName:" + Thread.currentThread().getName());
		}
		ConfigSettingsSource configInfo = task.getResult();
		// A null source stops here, so the status line below is never built.
		if (configInfo == null) {
			if (StrategyLog.enabled) {
				StrategyLog.debug("MTRemoteConfigManager", "ensureInitialized configInfo == null");
			}
			return;
		}
		if (StrategyLog.enabled) {
			StrategyLog.debug("MTRemoteConfigManager", "ensureInitialized lastFetchStatus:"
				+ configInfo.getFetchStatus() + " getFetchTimeMillis:" + configInfo.getLastFetchTime()
				+ " getConfigSettings:" + configInfo.getSettings());
		}
	}
}
