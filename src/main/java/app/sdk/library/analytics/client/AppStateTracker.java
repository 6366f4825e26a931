package app.sdk.library.analytics.client;

import app.analytics.store.EventDeviceInfoHelper;
import app.event3.ForegroundListener;
import app.event3.StringEventListener;
import app.event3.TimedValue;
import app.task.TaskExecutor;

/**
 * Follows the app in and out of the foreground for the device-info refresher: it stops the
 * refresher's ten-second chain when the app leaves the foreground and starts it again on its
 * return, once the device info has been collected for the first time.
 */
public class AppStateTracker implements StringEventListener, ForegroundListener {

    @Override
    public void onEvent(TimedValue<String> processStart) {
        // The first device-info read (the first stored event) starts the refresher.
    }

    @Override
    public void start2() {
        synchronized (EventDeviceInfoHelper.class) {
            if (EventDeviceInfoHelper.sInitialized && !EventDeviceInfoHelper.DeviceInfoRefresher.sScheduled) {
                EventDeviceInfoHelper.DeviceInfoRefresher.sScheduled = true;
                TaskExecutor.INSTANCE.schedule(EventDeviceInfoHelper.DeviceInfoRefresher.INSTANCE,
                        EventDeviceInfoHelper.DeviceInfoRefresher.DELAY);
            }
        }
    }

    @Override
    public void stop() {
        // The run in progress finishes and schedules no next one.
        EventDeviceInfoHelper.DeviceInfoRefresher.sScheduled = false;
    }
}
