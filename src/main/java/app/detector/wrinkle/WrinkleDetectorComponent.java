/*
 * Adapts the detector pipeline to a WrinkleDetectorReceiver. Through detectFrame the receiver
 * reports whether wrinkle detection is on, and getDetectCost hands it the wrinkle option and the
 * frame. runDetector then passes it the wrinkle detection result. The guarded calls skip receivers
 * of other types, but the unguarded cast in runDetector fails on them.
 */
package app.detector.wrinkle;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule.MTWrinkleDetectionOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import ai.engine.callback.EngineCallback;
import app.talrevia.detector.AbstractDetectorComponent;

import kotlin.jvm.internal.Intrinsics;

public final class WrinkleDetectorComponent extends AbstractDetectorComponent {

    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // The receiver must be a WrinkleDetectorReceiver, since no instanceof test comes before
        // this cast.
        WrinkleDetectorReceiver wrinkleDetectorReceiver = (WrinkleDetectorReceiver) nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        // Null is delivered when the engine result is absent, so onWrinkleResult must accept null.
        wrinkleDetectorReceiver.onWrinkleResult(engineResult != null ? engineResult.wrinkleDetectionResult : null);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // The option must be an MTWrinkleDetectionOption, or the cast throws.
        if (nodesReceiver instanceof WrinkleDetectorReceiver) {
            ((WrinkleDetectorReceiver) nodesReceiver).detectWrinkle((MTWrinkleDetectionOption) option, detectorFrameData);
        }
        // Zero is returned on every path, including when the receiver matched.
        return 0;
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        if (nodesReceiver instanceof WrinkleDetectorReceiver) {
            return ((WrinkleDetectorReceiver) nodesReceiver).isWrinkleEnabled();
        }
        // Other receiver types report wrinkle detection as off.
        return false;
    }

    @Override
    public String name() {
        return "MTWrinkleDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]wrinkleDetector";
    }
}
