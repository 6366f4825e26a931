/*
 * Accumulates diagnostics for one recording. recordDraw adds GPU and wait costs to running totals
 * and counts slow draws. recordError keeps only the first wait error, together with the draw index
 * at which it happened. VideoStateReceiver.onStart resets the public fields, and onStop reads them
 * once to build the metric report.
 */
package encode.output;

import app.media.hardware.recorder.PreviewSinkHolder;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 记录当前的录制状态
 *
 */
public class EncodeRecordStats {

    /**
     * Only the first call after a reset is kept, because the flag is set at the end and blocks
     * later errors. The trigger index is the draw count at that moment, and codes are stored as
     * hex text, e.g. 255 becomes "ff".
     */
    public void recordError(int err, int eglErr) {
        if (!this.waitClientErrorFlag) {
            this.waitClientErrorTriggerIndex = this.drawCount;
            this.waitClientErrorType = Integer.toHexString(err);
            this.waitClientErrorEglResult = Integer.toHexString(eglErr);
            if(CameraLogger.enabled) {
                CameraLogger.error("EncodeOutputReporter",
                    "handleRecord wait error:" +
                        waitClientErrorType + " egl error:" + waitClientErrorEglResult);
            }
            this.waitClientErrorFlag = true;
        }
    }

    public void recordDraw(long gpuCost, long waitCost) {
        this.drawCount++;
        this.totalDrawCost += gpuCost;
        this.totalWaitDrawCost += waitCost;
        // A draw counts as stuck only when its cost is strictly above 200, so 250 is stuck and 200
        // is not. Stuck costs also go into their own total for a separate average.
        boolean stuck = gpuCost > 200;
        if (stuck) {
            this.stuckDrawCount++;
            this.stuckDrawCost += gpuCost;
            if(CameraLogger.enabled) {
                CameraLogger.debug("EncodeOutputReporter",
                    "async record cost time:" + gpuCost + " wait time:" + waitCost);
            }
        }
    }

    public EncodeRecordStats(PreviewSinkHolder recorder) {
        this.recorder = recorder;
    }

    public final PreviewSinkHolder recorder;
    public long recordStartNanos;
    public volatile boolean reported = false;
    public volatile int dropCount;
    public volatile int realMaxPendingCount;
    public volatile long settingMaxPendingCount;
    public long recordBeginNanos;
    public long recordEndNanos;
    public boolean fenceErrorFlag;
    public String fenceErrorType;
    public String fenceErrorEglResult;
    public int fenceErrorTriggerIndex;
    public boolean waitClientErrorFlag;
    public int waitClientErrorTriggerIndex;
    public String waitClientErrorType;
    public String waitClientErrorEglResult;
    public boolean modeSet;
    public boolean modeAsync;

    public volatile long totalDrawCost;
    public volatile int drawCount;
    public volatile long stuckDrawCost;
    public volatile int stuckDrawCount;
    public volatile long totalWaitDrawCost;
}
