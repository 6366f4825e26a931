/*
 * Holds frame-rate state for one preview session: the start and last frame times, the frame count,
 * the stuck-frame state, and the preview sizes and labels. checkStuck is called per frame and
 * records its time. isReportDue says when the measuring window is over. reportFps builds a
 * camera_sdk_fps metric payload and hands it to the statistics object's attachSessionId. reset
 * clears the state for the next session. Many fields are volatile, so writes made on one thread
 * are seen on others.
 */
package camera.sdk.statistics;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帧率统计信息
 */

public class FpsMetrics {

    /**
     * Receives the payload in reportFps and must be non-null whenever a report passes its checks.
     */
    public BaseStatistics statistics;
    public volatile long startTime, lastTime, previewTime;
    public volatile String camType = null;
    public volatile int cameraState, fpsCount;
    public String aspectRatio = null;
    public volatile boolean fpsStuck, forceReport;
    public int originalVideoWidth, originalVideoHeight, pictureWidth, pictureHeight;

    public volatile String recordMode = null;
    public volatile String previewType = null;
    public long previewVideoWidth, previewVideoHeight;
    public Object lock = new Object();
    /**
     * Starts at -1 rather than 0, and reset restores -1.
     */
    public float previewScale = -1;
    /** Stuck frames of the current segment, the first one's time (ns) and the span since it (ms). */
    public int stuckCount;
    public long firstStuckTime, stuckDuration;

    public FpsMetrics(BaseStatistics statistics) {
        this.statistics = statistics;
    }

    /**
     * Clears session state so the next preview starts fresh; camType and statistics are left
     * unchanged.
     */
    public void reset() {
        previewTime = 0;
        cameraState = 0;
        fpsCount = 0;
        startTime = 0;
        lastTime = 0;
        previewType = null;
        pictureWidth = 0;
        pictureHeight = 0;
        originalVideoWidth = 0;
        originalVideoHeight = 0;
        previewScale = -1;
        aspectRatio = null;
        previewVideoWidth = 0;
        previewVideoHeight = 0;
        fpsStuck = false;
        forceReport = false;
        recordMode = null;
        stuckCount = 0;
        firstStuckTime = 0;
        stuckDuration = 0;
    }

    public final void reportFps(String traceId) {
        // Builds a payload only when there is a preview type, a nonzero preview width and height,
        // a camera type, previewTime above 6000, and more than one frame; otherwise nothing is
        // built.
        if (!TextUtils.isEmpty(previewType) &&
                previewVideoWidth != 0 &&
                previewVideoHeight != 0 &&
                !TextUtils.isEmpty(camType)
                && previewTime > 6000L && fpsCount > 1) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("category", "metric");
                jsonObject.put("name", "camera_sdk_fps");

                JSONObject label = new JSONObject();
                label.put("preview_type", previewType);
                label.put("cam_type", camType);
                // Android's JSONObject.put removes the key when the value is null, so a null
                // aspect ratio, and likewise a null record mode, is simply absent.
                label.put("aspect_ratio", aspectRatio);
                jsonObject.put("label", label);

                JSONObject metric = new JSONObject();
                metric.put("cam_fps_count", fpsCount - 1);//第一帧不算
                metric.put("preview_time", previewTime);
                metric.put("preview_original_video_width", originalVideoWidth);
                metric.put("preview_original_video_height", originalVideoHeight);
                metric.put("preview_picture_width", pictureWidth);
                metric.put("preview_picture_height", pictureHeight);
                metric.put("preview_scale", previewScale);
                metric.put("preview_video_height", previewVideoHeight);
                metric.put("preview_video_width", previewVideoWidth);
                metric.put("fps_stuck", fpsStuck ? 1 : 0);
                jsonObject.put("metric", metric);

                JSONObject baggage = new JSONObject();
                baggage.put("record_mode", recordMode);
                baggage.put("trace_id", traceId);
                jsonObject.put("baggage", baggage);

                // The finished payload is passed to attachSessionId; any JSONException while
                // building it is printed and dropped.
                statistics.attachSessionId("camera_sdk_operate", jsonObject, "camera_sdk_fps");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks a frame at nanoTime: true when more than 200 ms passed since the previous one (the
     * fps statistics' stuck-frame bound).
     */
    public final boolean checkStuck(long nanoTime) {
        // Right after reset, lastTime is 0, so the first frame never counts as stuck. The gap is
        // truncated to whole milliseconds: a 200.9 ms gap becomes 200 and is not stuck, while 201
        // ms is stuck.
        long previous = lastTime;
        lastTime = nanoTime;
        return previous > 0 && (nanoTime - previous) / 1000000L > 200L;
    }

    /**
     * Due only once startTime is set, and then either after more than 3000 ms or when forceReport
     * is set. For example, a start of 1,000,000,000 ns and a current time of 4,001,000,000 ns give
     * 3001 ms, which is due.
     */
    public final boolean isReportDue(long currentTime) {
        return startTime > 0 && (((currentTime - startTime) / 1000000L) > 3000
                || forceReport);
    }
}
