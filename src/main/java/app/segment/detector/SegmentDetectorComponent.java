/*
 * Bridges the segmentation engine module to render elements that implement
 * SegmentDetectorReceiver. applyOption remembers the last segment mode and, each time it changes,
 * walks every element of the inherited resultHandler and switches segment receivers on or off. For
 * each receiver, detectFrame reports its readiness, getDetectCost forwards the segment option to
 * it, and runDetector passes it the segment part of the engine result.
 */
package app.segment.detector;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;
import app.render.callback.ElementBase;
import app.camera.nodes.CallbackSink;

import kotlin.jvm.internal.Intrinsics;

public final class SegmentDetectorComponent extends AbstractDetectorComponent {
    /**
     * Null until the first applyOption call; holds the last mode seen so that receivers are only
     * toggled when the mode actually changes.
     */
    public Integer lastMode;

    @Override
    public boolean isPaused() {
        // Reports paused unconditionally, whatever the mode or the receiver state.
        return true;
    }

    @Override
    public void applyOption(MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        Integer previousMode = this.lastMode;
        MTSegmentOption segmentOption = (MTSegmentOption) option;
        int mode = segmentOption.mode;
        // The first call (lastMode still null) or a changed mode triggers the update. For example,
        // last 2 and new 2 does nothing, while last 2 and new 0 disables every segment receiver.
        if (previousMode == null || previousMode.intValue() != mode) {
            this.lastMode = Integer.valueOf(segmentOption.mode);
            // resultHandler must be set before a mode change arrives, because a null handler
            // raises a NullPointerException here.
            CallbackSink nodeManager = resultHandler;
            if (nodeManager == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Elements that are not SegmentDetectorReceiver are left untouched.
            for (ElementBase node : nodeManager.getElements()) {
                if (node instanceof SegmentDetectorReceiver) {
                    SegmentDetectorReceiver receiver = (SegmentDetectorReceiver) node;
                    Integer currentMode = this.lastMode;
                    // Mode 0 disables the receivers.
                    boolean enabled = true;
                    if (currentMode != null && currentMode.intValue() == 0) {
                        enabled = false;
                    }
                    receiver.setEnabled(enabled);
                }
            }
        }
    }

    @Override 
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Non-segment receivers get nothing. Segment receivers receive the option cast to
        // MTSegmentOption, and the reported cost is 0 either way.
        if (!(nodesReceiver instanceof SegmentDetectorReceiver)) {
            return 0;
        }
        ((SegmentDetectorReceiver) nodesReceiver).processSegment((MTSegmentOption) option, detectorFrameData);
        return 0;
    }

    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Unlike detectFrame, there is no type check here, so the receiver must be a
        // SegmentDetectorReceiver or the cast fails. A missing engine result becomes a null
        // segment result.
        SegmentDetectorReceiver receiver = (SegmentDetectorReceiver) nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        receiver.setSegmentResult(engineResult != null ? engineResult.segmentResult : null);
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        if (!(nodesReceiver instanceof SegmentDetectorReceiver)) {
            return false;
        }
        return ((SegmentDetectorReceiver) nodesReceiver).isReady();
    }

    @Override
    public String name() {
        return "MTSegmentDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]segmentDetector";
    }
}
