/*
 * Gathers one recording's metrics and sends them once as a JSON event. The recorder fills fields
 * such as the camera and video type, then calls reportResult when a recording finishes or fails.
 * The first call builds the payload and hands it to the stats reporter of the owner behind the
 * shared size-error reporter. Later calls only overwrite the result fields. Frame sizes are
 * static, so every instance shares them.
 */
package app.media.hardware.recorder;

import android.text.TextUtils;

import camera.sdk.ReporterOwner;
import i.a.c.g.a.camera.util.CameraLogger;
import app.render.monitor.SizeErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report hardware video recorder metrics.
 */
public class RecordMetricsReporter {
    public static int recordVideoWidth;
    public static int recordVideoHeight;
    public static int previewVideoWidth;
    public static int previewVideoHeight;

    public volatile boolean preloadCodec;
    public volatile int bitrate;
    public volatile String cameraType;
    public volatile String recordResultText;
    public volatile String errorType;
    public volatile String videoType;
    public volatile boolean reported;
    public volatile int dropFrameCount;
    public long startTimeNs;
    public long endTimeNs;
    public volatile int recordFrameCount;
    public volatile int previewFrameCount;
    /**
     * Stays at -1 until reportResult, which sets 1 for success and 0 for failure.
     */
    public volatile int recordResult = -1;

    public PreviewSinkHolder reportListener;

    public RecordMetricsReporter(PreviewSinkHolder reportListener) {
        this.reportListener = reportListener;
    }

    public void reportResult(boolean success, String errorType) {
        recordResult = (success) ? 1 : 0;
        recordResultText = success ? "success" : "failure";
        this.errorType = errorType;

        // The result fields are updated before this check, so a later call still changes them even
        // though nothing more is sent.
        if (reported){
            return;
        }

        reported = true;

        try {
            JSONObject logData = new JSONObject();
            logData.put("category", "metric");
            logData.put("name", "camera_sdk_video_record");
            JSONObject labels = new JSONObject();
            labels.put("cam_type", cameraType);
            labels.put("video_type", videoType);
            labels.put("pre_load_codec", preloadCodec);
            labels.put("record_result_str", recordResultText);
            if (!TextUtils.isEmpty(this.errorType)) {
                labels.put("error_type", this.errorType);
            }

            logData.put("label", labels);

            JSONObject metrics = new JSONObject();
            metrics.put("record_result", recordResult);
            // Dividing the nanosecond difference by 1,000,000 gives milliseconds; for example,
            // 3,500,000,000 ns becomes 3500.
            metrics.put("record_duration", (endTimeNs - startTimeNs) / 1000000L);
            metrics.put("preview_frame_count", previewFrameCount);
            metrics.put("record_frame_count", recordFrameCount);
            metrics.put("record_drop_frame_count", dropFrameCount);
            metrics.put("record_video_height", recordVideoHeight);
            metrics.put("record_video_width", recordVideoWidth);
            metrics.put("preview_video_height", previewVideoHeight);
            metrics.put("preview_video_width", previewVideoWidth);

            logData.put("metric", metrics);

            JSONObject baggages = new JSONObject();
            baggages.put("bitrate", bitrate);
            logData.put("baggage", baggages);

            if (CameraLogger.enabled) {
                CameraLogger.error("VideoMonitorReporter", "video report = " + logData);
            }

            // Nothing is sent until onLayoutChangedSizeErrorReporter has set a reporter, and the
            // reported flag stays set either way.
            SizeErrorReporter listener = reportListener.previewSink;
            if(null != listener) {
                ((ReporterOwner) listener.owner).statsReporter.attachSessionId("camera_sdk_operate", logData, "camera_sdk_video_record");
            }
        } catch (JSONException e) {
            if (CameraLogger.enabled) {
                CameraLogger.errorThrowable("VideoMonitorReporter", e);
            }
        }
    }
}
