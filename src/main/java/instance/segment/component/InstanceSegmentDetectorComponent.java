/*
 * Links the engine's per-frame detection to callbacks that implement InstanceSegmentNode.
 * getDetectCost has the node segment the frame. detectFrame asks the node whether it has segments.
 * runDetector sends the segmentation part of the engine result back to the node. Other callback
 * types are skipped by the first two methods but make runDetector fail.
 */
package instance.segment.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSegmentOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

import kotlin.jvm.internal.Intrinsics;

public final class InstanceSegmentDetectorComponent extends AbstractDetectorComponent {
    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Only an InstanceSegmentNode can report segments, so any other callback gives false.
        if (nodesReceiver instanceof InstanceSegmentNode) {
            return ((InstanceSegmentNode) nodesReceiver).hasSegments();
        }
        return false;
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Segmentation runs as a side effect, with the option cast to MTInstanceSegmentOption. The
        // reported cost is always 0.
        if (nodesReceiver instanceof InstanceSegmentNode) {
            ((InstanceSegmentNode) nodesReceiver).segment((MTInstanceSegmentOption) option, detectorFrameData);
        }
        return 0;
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]instanceSegmentDetector";
    }

    @Override
    public String name() {
        return "MTInstanceSegmentDetectorComponent";
    }

    @Override
    public void runDetector(EngineCallback callback, EngineResultHolder engineResultHolder, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(callback, "nodesReceiver");
        Intrinsics.checkNotNullParameter(engineResultHolder, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // The cast is unchecked, so any other callback type throws ClassCastException.
        InstanceSegmentNode instanceSegmentNode = (InstanceSegmentNode) callback;
        MTAiEngineResult mTAiEngineResult = engineResultHolder.engineResult;
        // A null engineResult still reaches the node, as a null segment result.
        instanceSegmentNode.setSegmentResult(mTAiEngineResult != null ? mTAiEngineResult.instanceSegmentResult : null);
    }
}
