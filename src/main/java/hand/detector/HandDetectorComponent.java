/*
 * Connects the engine's per-frame detection steps to callbacks that implement HandDetectorNode.
 * getDetectCost has the node run hand detection on the frame. detectFrame asks the node whether it
 * has hands. runDetector passes the hand part of the engine result back to the node. Other
 * callback types are ignored by the first two methods, but runDetector needs a HandDetectorNode.
 */
package hand.detector;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

import kotlin.jvm.internal.Intrinsics;

public final class HandDetectorComponent extends AbstractDetectorComponent {
    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        // Kotlin null checks reject a null argument before any work is done, and the error message
        // uses the quoted label.
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Only a HandDetectorNode can report hands, so any other callback gives false.
        if (nodesReceiver instanceof HandDetectorNode) {
            return ((HandDetectorNode) nodesReceiver).hasHands();
        }
        return false;
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption mTAiEngineOption, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(mTAiEngineOption, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Detection runs here as a side effect, with the generic option cast to MTHandOption. The
        // returned cost is 0 whatever the node does.
        if (nodesReceiver instanceof HandDetectorNode) {
            ((HandDetectorNode) nodesReceiver).detectHands((MTHandOption) mTAiEngineOption, detectorFrameData);
        }
        return 0;
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]handDetector";
    }

    @Override
    public String name() {
        return "MTHandDetectorComponent";
    }

    @Override
    public void runDetector(EngineCallback callback, EngineResultHolder engineResultHolder, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(callback, "nodesReceiver");
        Intrinsics.checkNotNullParameter(engineResultHolder, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // The cast is unchecked, so a callback that is not a HandDetectorNode throws
        // ClassCastException.
        HandDetectorNode handDetectorNode = (HandDetectorNode) callback;
        MTAiEngineResult mTAiEngineResult = engineResultHolder.engineResult;
        // When engineResult is null, the node still gets a call, with a null hand result.
        handDetectorNode.setHandResult(mTAiEngineResult != null ? mTAiEngineResult.handResult : null);
    }
}
