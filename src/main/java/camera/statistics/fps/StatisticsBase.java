/*
 * Per-camera-session reporting state built on top of a shared or newly created FpsStatistics,
 * whose stored counters are loaded in the constructor. onCameraStateChanged reports through
 * BaseStatistics when the camera's open state flips, provided the fps data is valid and the
 * version counters allow it, and then clears the fps data.
 */
package camera.statistics.fps;

import camera.sdk.statistics.BaseStatistics;

import java.util.HashMap;
import java.util.Map;

public class StatisticsBase {
    public final Map<String, String> tags = new HashMap<>(8);
    public final Map<String, String> extraParams = new HashMap<>(4);
    public boolean active = true;
    public boolean cameraOpened;
    public boolean reported;
    public final BaseStatistics statistics;
    public final FpsStatistics fpsStats;
    public Long startTime;

    public StatisticsBase(BaseStatistics statistics, FpsStatistics fpsStats) {
        this.statistics = statistics;
        if (fpsStats == null) {
            this.fpsStats = new FpsStatistics();
        } else {
            this.fpsStats = fpsStats;
        }
        // Loads the counters at once, so shouldReport and hasValidFps are ready before the first
        // state change.
        this.fpsStats.loadStatistics();
    }

    public final void reportEvent(Map<String, String> extras, boolean temporary, boolean needFps) {
        // Without an "output_fps" entry nothing is sent.
        if (!fpsStats.analysisEntities.containsKey("output_fps")) {
            return;
        }
        BaseStatistics.reportStatistics(fpsStats, tags, "camera_sdk_timecosuming", statistics,
            temporary, needFps, extras);
    }

    public void onCameraStateChanged(boolean isOpen) {
        if (fpsStats.hasValidFps()) {
            if (fpsStats.shouldReport()) {
                // Only a change of state reports. Example: closed to open reports; a second open
                // in a row does not.
                if (cameraOpened != isOpen) {
                    reported = true;
                    // 状态变化上报
                    reportEvent(
                        extraParams,
                        true, false);
                    // Clearing disables the fps data, so a later state change reports only after
                    // new data has been collected.
                    fpsStats.clear();
                }
            }
        }

        // Updated even when nothing was reported, so the next call compares against the latest
        // state.
        cameraOpened = isOpen;
    }
}
