/*
 * Connects the scenery boundary line part of a frame's engine run to a callback that implements
 * SceneryBoundaryLineReceiver, and holds no state itself. detectFrame lets the receiver decide
 * whether to detect. getDetectCost passes the boundary line option and the frame to the receiver's
 * detectSceneryBoundaryLine. runDetector takes the boundary line result from the cached engine
 * result and gives it to the receiver. Its detector type string equals the tag of
 * SceneryBoundaryLineDetector.
 */
package app.hub.scenerybl.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule.MTSceneryBoundaryLineOption;
import com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule.MTSceneryBoundaryLineResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import ai.engine.callback.EngineCallback;
import app.talrevia.detector.AbstractDetectorComponent;

import kotlin.jvm.internal.Intrinsics;

public final class SceneryBoundaryLineComponent extends AbstractDetectorComponent {
    @Override
    public void runDetector(EngineCallback nodesReceiver,
                            EngineResultHolder detectedResultCamera,
                            DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // This cast is unchecked, so a receiver of another type throws ClassCastException here,
        // while getDetectCost and detectFrame test the type first.
        SceneryBoundaryLineReceiver receiver = (SceneryBoundaryLineReceiver)nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        // A holder without an engine result still reaches the receiver, which gets null.
        MTSceneryBoundaryLineResult boundaryLineResult = engineResult != null ? engineResult.sceneryBoundaryLineResult : null;
        receiver.setSceneryBoundaryLineResult(boundaryLineResult);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver,
                              MTAiEngineOption option,
                              DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Other receivers are ignored, and the reported cost is 0 in every case, whatever the
        // detection does.
        if (nodesReceiver instanceof SceneryBoundaryLineReceiver) {
            ((SceneryBoundaryLineReceiver)nodesReceiver).detectSceneryBoundaryLine(
                    (MTSceneryBoundaryLineOption)option, detectorFrameData);
        }

        return 0L;
    }

    @Override
    public String name() {
        return "MTSceneryBoundaryLineDetectorComponent";
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Any receiver of another type gets false.
        return nodesReceiver instanceof SceneryBoundaryLineReceiver ? ((SceneryBoundaryLineReceiver)nodesReceiver)
                .isSceneryBoundaryLineEnabled() : false;
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]sceneryBoundaryLineDetector";
    }
}
