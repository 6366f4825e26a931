/*
 * Connects shoulder detection to receivers that implement ShoulderDetectorReceiver, with no mode
 * tracking and no pause override. detectFrame asks a receiver whether it is ready, getDetectCost
 * hands it the shoulder option, and runDetector delivers the shoulder part of the engine result.
 */
package app.shoulder.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulderOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ShoulderDetectorComponent extends AbstractDetectorComponent {
    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // The receiver is cast without a type check, so only ShoulderDetectorReceiver instances
        // may reach this method. A null engine result is passed on as a null shoulder result.
        ShoulderDetectorReceiver receiver = (ShoulderDetectorReceiver) nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        receiver.setShoulderResult(engineResult != null ? engineResult.shoulderResult : null);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Other receiver types are skipped. Shoulder receivers get the option cast to
        // MTShoulderOption, and the returned cost is 0 in both cases.
        if (!(nodesReceiver instanceof ShoulderDetectorReceiver)) {
            return 0;
        }
        ((ShoulderDetectorReceiver) nodesReceiver).processShoulder((MTShoulderOption) option, detectorFrameData);
        return 0;
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Returns false for any other receiver type, and otherwise the receiver's own readiness.
        if (!(nodesReceiver instanceof ShoulderDetectorReceiver)) {
            return false;
        }
        return ((ShoulderDetectorReceiver) nodesReceiver).isReady();
    }

    @Override 
    public String name() {
        return "MTShoulderDetectorComponent";
    }

    @Override 
    public String getDetectorType() {
        return "[MTHubAi]shoulderDetector";
    }
}
