/*
 * Open-camera event that ends at the step tag "open_preview". The first time isActive finds a
 * recorded start time, it throws the event away and sets coldStartIgnored. Later calls end and
 * report normally. fillExtra labels the boot type as "warm" and derives a GL setup metric.
 */
package camera.statistics.event;

import org.json.JSONException;
import org.json.JSONObject;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 打开相机事件埋点
 */
public class OpenCameraEvent extends StatisticsEvent {

    /**
     * 是否已忽略过一次非冷启动的打开相机事件
     */
    public boolean coldStartIgnored;


    public OpenCameraEvent(StatisticsHost dataStore, EventSink reporter) {
        super("open_camera", dataStore, reporter);
    }

    @Override
    public boolean isActive() {
        // The store is cast to EventStatisticsData, so any other StatisticsHost would throw here.
        boolean hasStarted = dataStore != null && ((EventStatisticsData) dataStore).getStartTime2(eventName) != null;
        // 已有开始时间时，首次结束事件被忽略
        if (hasStarted && !coldStartIgnored) {
            // This class never resets the flag, so only one ending is skipped per instance.
            coldStartIgnored = true;
            if (CameraLogger.enabled) {
                CameraLogger.debug("StatisticsEvent", "open_camera the current path has not cold-started. ignore");
            }
            clearState();
            return false;
        }

        // When no start time exists, the base endEvent clears state and returns false on its own.
        return super.endEvent(0, "open_preview");
    }

    @Override
    public boolean fillExtra(JSONObject action1label, JSONObject action1metric, JSONObject action1extData) throws JSONException {
        if (!super.fillExtra(action1label, action1metric, action1extData)) {
            return false;
        }
        action1label.put("boot_type", "warm");

        if (action1metric.has("after_render_prepare")) {
            // Example: after_render_prepare 120 and internal_init 45 give gl_resource_init 75;
            // without internal_init, nothing is subtracted and the result is 120.
            long wastePrepareTime = action1metric.has("internal_init") ? action1metric.getLong("internal_init") : 0;
            action1metric.put("gl_resource_init", action1metric.getLong("after_render_prepare") - wastePrepareTime);
        }

        return true;
    }

}
