/*
 * Tracks the camera-quit event and counts quits per app version. When isActive ends the event at
 * the "after_camera_release" step, the listener's FpsStatistics is reset if the app version
 * changed, its quit count is incremented, and the count is saved under the same preference key
 * that FpsStatistics.loadStatistics reads back. endEvent and recordStep both pass their feature
 * and result to BuglyLogHelper.logPauseEnd. fillExtra derives the GL release time from two
 * recorded params.
 */
package camera.statistics.event;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.render.monitor.BuglyLogHelper;
import camera.sdk.device.PictureUtils;
import camera.statistics.fps.FpsStatistics;
import i.a.c.g.a.camera.util.CameraLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitCameraEvent extends StatisticsEvent {
    public QuitCameraListener quitCameraListener;

    @Override
    public boolean isActive() {
        // Counting happens only when this step actually ends the event, and only when a listener
        // has been set.
        boolean endEvent = super.endEvent(0, "after_camera_release");
        if (endEvent) {
            QuitCameraListener listener = this.quitCameraListener;
            if (listener != null) {
                // 累计当前版本的退出相机次数
                FpsStatistics fpsStats = listener.getFpsStatistics();
                // Resetting first means the first quit after an app upgrade counts as 1, not as
                // the old version's total plus one.
                fpsStats.resetOnNewVersion();
                // Example: a count of 14 becomes 15, and the debug line below then reports the
                // quit condition as false, since 15 is not under the limit.
                int quitCount = ++fpsStats.quitCameraCount;
                SharedPreferences prefs = PictureUtils.getSettingPrefs();
                if (prefs != null) {
                    prefs.edit().putInt("QUIT_CAMERA_COUNT", quitCount).apply();
                }
                if (CameraLogger.enabled) {
                    // 15 is the same limit FpsStatistics.shouldReport uses, so these flags mirror
                    // its decision.
                    boolean isFpsReportTimesLeadToCollect = fpsStats.finishedVersionCount < 15;
                    boolean isQuitCameraTimesLeadToCollect = fpsStats.quitLimitEnabled
                            && fpsStats.quitCameraCount < 15;
                    CameraLogger.debug("FpsStatisticsData",
                            "[StatisticsLog]report one time,isFpsReportTimesLeadToCollect:" + isFpsReportTimesLeadToCollect
                            + ",mLastReportVersionCount:" + fpsStats.finishedVersionCount
                            + ".isQuitCameraTimesLeadToCollect:" + isQuitCameraTimesLeadToCollect
                            + ",mQuitCameraInVersionLimitEnable:" + fpsStats.quitLimitEnabled
                            + ",mLastVersionQuitCount:" + fpsStats.quitCameraCount);
                }
            }
        }
        return endEvent;
    }

    /** Set by the camera's statistics manager: the fps statistics that count its quits. */
    public interface QuitCameraListener {
        /**
         * Must return a non-null FpsStatistics, because isActive dereferences it at once.
         */
        FpsStatistics getFpsStatistics();
    }

    public QuitCameraEvent(@NonNull StatisticsHost host, @Nullable EventSink sink) {
        super("quit_camera", host, sink);
    }

    @Override
    public synchronized long endEvent(@NonNull String feature) {
        // Synchronized on this event, so the super call and its log entry stay paired for
        // concurrent callers.
        long count = super.endEvent(feature);
        BuglyLogHelper.logPauseEnd(feature, count);
        return count;
    }

    @Override
    public boolean fillExtra(@NonNull JSONObject jsonObject, @NonNull JSONObject jsonParams, JSONObject jsonList) throws JSONException {
        super.fillExtra(jsonObject, jsonParams, jsonList);
        // gl_resource_release is before_render_release minus internal_release, with a missing
        // internal_release counted as 0. Example: 120 and 30 give 90. Without
        // before_render_release nothing is added.
        if (jsonParams.has("before_render_release")) {
            long value = jsonParams.has("internal_release") ? jsonParams.getLong("internal_release") : 0L;
            long count = jsonParams.getLong("before_render_release") - value;
            jsonParams.put("gl_resource_release", count);
        }
        return true;
    }

    @Override
    public synchronized long recordStep(@NonNull String feature, int index, boolean hasDivided, @Nullable String reason, @Nullable Long value) {
        // Logs the step's return value under the feature name, just as endEvent does.
        long ret = super.recordStep(feature, index, hasDivided, reason, value);
        BuglyLogHelper.logPauseEnd(feature, ret);
        return ret;
    }
}
