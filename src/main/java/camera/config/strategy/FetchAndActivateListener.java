/*
 * Handles completion of the store's fetch-and-activate task. On failure it logs the HTTP status
 * for a RemoteConfigServerException, or the message for any other exception, and returns with the
 * cached config untouched. On success it clears CameraConfigManager's cachedConfig so the next
 * getConfig rebuilds from the activated values, then logs the store name and result.
 */
package camera.config.strategy;

import com.renvozo.remote.config.RemoteConfigServerException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import i.a.c.g.a.strategy.log.StrategyLog;

import java.io.Serializable;

public class FetchAndActivateListener implements OnCompleteListener<Boolean> {
	/**
	 * Only its name is read, for the success log line.
	 */
	public final RemoteConfigHolder manager;

	public FetchAndActivateListener(RemoteConfigHolder manager) {
		this.manager = manager;
	}


	@Override
	public void onComplete(Task<Boolean> task) {
		if (!task.isSuccessful()) {
			Exception e = task.getException();
			if (e instanceof RemoteConfigServerException) {
				RemoteConfigServerException exception = (RemoteConfigServerException) e;
				if (StrategyLog.enabled) {
					StrategyLog.error("MTRemoteConfigManager", "fetchAndActive error code:" + exception.getHttpStatusCode());
				}
			} else {
				if (StrategyLog.enabled) {
					StrategyLog.error("MTRemoteConfigManager", "fetchAndActive error:" + (e == null ? "exception null" : e.getMessage()));
				}
			}
			// Returning here keeps the previously cached config in use after a failed fetch.
			return;
		}
		CameraConfigManager configManager = CameraConfigManager.getInstance();
		configManager.cachedConfig = null;
		if (StrategyLog.enabled) {
			StrategyLog.debug("MTRemoteConfigManager", " " + manager.name + " fetch result:" + (Serializable) task.getResult());
		}
	}
}
