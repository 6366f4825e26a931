/*
 * Drives the start and stop of recording into the encoder's surface. onStart takes the record
 * thread's surface, resets both stats objects, attaches the receiver to the preview output, and
 * derives the minimum frame interval from the format's frame rate. onStop marks the surface
 * invalid, detaches the receiver, then sends the collected stats once as a JSON metric. Both
 * methods return early when there is no surface, so in that case stats are neither reset nor
 * reported.
 */
package encode.output;

import android.media.MediaFormat;

import app.render.monitor.SizeErrorReporter;

import camera.sdk.ReporterOwner;
import i.a.c.g.a.camera.util.CameraLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收录制开始/停止事件
 *
 */
public class VideoStateReceiver implements MediaEncoder.EncoderStateListener {

    public VideoStateReceiver(EncodeTextureOutputReceiver encoder) {
        this.encoder = encoder;
    }

    public final EncodeTextureOutputReceiver encoder;

    @Override
    public void onStop() {
        if(CameraLogger.enabled) {
            CameraLogger.debug("EncodeTextureOutputReceiver", "onVideoShouldStop begin");
        }
        // 没有surface时不处理
        if (encoder.surface == null) {
            return;
        }
        long begin = System.nanoTime();
        // Cleared before the receiver is detached, so the flag is already false while the call
        // below waits.
        encoder.surfaceValid = false;
        if (encoder.controller != null) {
            encoder.controller.onStop();
        }
        // The receiver stops being an output of the preview engine's consumer; the call waits
        // until the render thread has released it.
        encoder.extraInfo.dispatcher.removeOutputReceiver(encoder, true);
        // 统计
        EncodeRecordStats encodeReporter = encoder.encodeReporter;
        // The flag is set before the JSON is built, so a stop reports at most once per start even
        // if a JSONException aborts the report. onStart clears it again.
        if(!encodeReporter.reported) {
            encodeReporter.reported = true;
            // Nanosecond differences are divided by 1,000,000 to give milliseconds, e.g.
            // 2,500,000,000 ns becomes 2500.
            long durTotalReal = (System.nanoTime() - encodeReporter.recordStartNanos) / 1000000L;
            try {
                JSONObject info = new JSONObject();
                info.put("category", "metric");
                info.put("name", "camera_sdk_record");
                JSONObject l = new JSONObject();
                // Mode is "0" when never set, "1" when set to async, and "2" when set but not
                // async.
                l.put("record_mode", !encodeReporter.modeSet ? "0" : (encodeReporter.modeAsync ? "1" : "2"));
                l.put("setting_max_pending_count", String.valueOf(encodeReporter.settingMaxPendingCount));
                l.put("real_max_pending_count", String.valueOf(encodeReporter.realMaxPendingCount));
                l.put("fence_error_type", encodeReporter.fenceErrorType);
                l.put("fence_error_egl_check_result", encodeReporter.fenceErrorEglResult);
                l.put("wait_client_error_type", encodeReporter.waitClientErrorType);
                l.put("wait_client_error_egl_check_result", encodeReporter.waitClientErrorEglResult);
                info.put("label", l);
                JSONObject m = new JSONObject();
                m.put("fence_error_trigger_index", encodeReporter.fenceErrorTriggerIndex);
                m.put("wait_client_error_trigger_index", encodeReporter.waitClientErrorTriggerIndex);
                m.put("drop_count", encodeReporter.dropCount);
                m.put("record_total_duration", durTotalReal);
                m.put("record_real_duration", (encodeReporter.recordEndNanos - encodeReporter.recordBeginNanos) / 1000000L);
                m.put("fence_error", encodeReporter.fenceErrorFlag ? 1 : 0);
                m.put("wait_client_error", encodeReporter.waitClientErrorFlag ? 1 : 0);
                // Each average is integer division guarded against a zero count, so a recording
                // with no draws reports 0 instead of throwing. For example, a total of 90 over 4
                // draws gives 22.
                m.put("avg_draw_cost", encodeReporter.drawCount == 0 ? 0L : encodeReporter.totalDrawCost / encodeReporter.drawCount);
                m.put("avg_wait_draw_cost", encodeReporter.drawCount == 0 ? 0L : encodeReporter.totalWaitDrawCost / encodeReporter.drawCount);
                m.put("avg_stuck_draw_cost", encodeReporter.stuckDrawCount == 0 ? 0L : encodeReporter.stuckDrawCost / encodeReporter.stuckDrawCount);
                m.put("total_draw_count", encodeReporter.drawCount);
                m.put("total_stuck_draw_count", encodeReporter.stuckDrawCount);
                info.put("metric", m);
                JSONObject baggage = new JSONObject();
                info.put("baggage", baggage);
                SizeErrorReporter holder = encodeReporter.recorder.previewSink;
                // The report is sent only when a preview sink is attached, and its owner is cast
                // to ReporterOwner to reach the stats reporter.
                if(holder != null) {
                    ((ReporterOwner) holder.owner).statsReporter
                        .attachSessionId("camera_sdk_operate", info, "camera_sdk_record");
                }
            } catch (JSONException e) {
                if(CameraLogger.enabled) {
                    CameraLogger.errorThrowable("EncodeOutputReporter", e);
                }
            }
        }
        if(CameraLogger.enabled) {
            CameraLogger
                .debug("EncodeTextureOutputReceiver", "[MainLock]onVideoShouldStop cost time:" + (System.nanoTime() - begin) / 1000000L);
        }
    }

    @Override
    public void onStart() {
        if(CameraLogger.enabled) {
            CameraLogger.debug("EncodeTextureOutputReceiver", "onVideoShouldStart");
        }
        // The encode surface is the record thread's codec input surface.
        encoder.surface = encoder.recordThread.surface;
        // Without a codec surface nothing is reset or attached, and onStop will likewise do
        // nothing.
        if (encoder.surface == null) {
            return;
        }
        encoder.baseTimestamp = -0x01;
        encoder.surfaceValid = true;

        // Every counter is cleared before the receiver is attached below, so draws and errors from
        // the new recording start from zero. Text fields hold "none" and trigger indices hold -1
        // until an error is recorded.
        encoder.encodeReporter.reported = false;
        encoder.encodeReporter.recordStartNanos = System.nanoTime();
        encoder.encodeReporter.dropCount = 0;
        encoder.encodeReporter.realMaxPendingCount = 0;
        encoder.encodeReporter.settingMaxPendingCount = 0;
        encoder.encodeReporter.recordBeginNanos = 0;
        encoder.encodeReporter.recordEndNanos = 0;
        encoder.encodeReporter.fenceErrorFlag = false;
        encoder.encodeReporter.fenceErrorType = "none";
        encoder.encodeReporter.fenceErrorEglResult = "none";
        encoder.encodeReporter.fenceErrorTriggerIndex = -1;
        encoder.encodeReporter.waitClientErrorFlag = false;
        encoder.encodeReporter.waitClientErrorTriggerIndex = -1;
        encoder.encodeReporter.waitClientErrorType = "none";
        encoder.encodeReporter.waitClientErrorEglResult = "none";
        encoder.encodeReporter.modeSet = false;
        encoder.encodeReporter.modeAsync = false;
        encoder.encodeReporter.totalDrawCost = 0L;
        encoder.encodeReporter.drawCount = 0;
        encoder.encodeReporter.stuckDrawCost = 0L;
        encoder.encodeReporter.stuckDrawCount = 0;
        encoder.encodeReporter.totalWaitDrawCost = 0L;

        encoder.encodeStats.reported = false;
        encoder.encodeStats.dropFrameCount = 0;
        encoder.encodeStats.recordResult = -1;
        encoder.encodeStats.recordResultText = null;
        encoder.encodeStats.errorType = null;
        encoder.encodeStats.startTimeNs = 0;
        encoder.encodeStats.endTimeNs = 0;
        encoder.encodeStats.recordFrameCount = 0;
        encoder.encodeStats.previewFrameCount = 0;

        // From here the preview engine's consumer draws its output texture into this receiver.
        encoder.extraInfo.addOutputReceiver(encoder);
        if(encoder.controller != null) {
            encoder.controller.onStart();
        }
        int rate = encoder.recordThread.videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
        // A non-positive frame rate falls back to 24 fps.
        if(rate<=0) {
            rate = 24;
        }
        // The interval is in nanoseconds: 30 fps gives about 33,333,333 and 24 fps about
        // 41,666,667. Float precision makes these values approximate.
        encoder.minFrameInterval =  1_000_000_000 * (1/(float)rate);
        // Setting the last frame time just over one interval below zero means a frame at time zero
        // or later is already more than one interval after it.
        encoder.lastFrameTime = -encoder.minFrameInterval - 1;
    }

}
