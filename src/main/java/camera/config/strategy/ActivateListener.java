/*
 * Logs how long activation took once the store's activate task completes, then clears the
 * manager's cached StrategyConfig so the next getConfig call rebuilds it from the activated
 * values.
 */
package camera.config.strategy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import i.a.c.g.a.strategy.log.StrategyLog;
import camera.sdk.device.PictureUtils;

public class ActivateListener implements OnCompleteListener<Boolean> {
	/**
	 * Taken just before the activate task is requested, so the logged cost runs from that request
	 * to completion.
	 */
	public final long startTimeMillis;

	public ActivateListener(RemoteConfigHolder holder, long start) {
		this.startTimeMillis = start;
	}

	@Override
	public void onComplete(Task<Boolean> task) {
		if (StrategyLog.enabled) {
			StrategyLog.error("MTRemoteConfigManager", "on activate complete! cost time:" + (PictureUtils.currentTimeMillis() - startTimeMillis) + " threadName:" + Thread.currentThread().getName());
		}
		CameraConfigManager configManager = CameraConfigManager.getInstance();
		// Runs whether or not activation succeeded, because no task status is checked here.
		configManager.cachedConfig = null;
	}
}
