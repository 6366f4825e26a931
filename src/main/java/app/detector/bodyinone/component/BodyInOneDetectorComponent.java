/*
 * Connects the detector pipeline to a BodyInOneDetectorReceiver in three steps. detectFrame asks
 * the receiver whether body-in-one detection is on, and getDetectCost passes it the option and the
 * frame. runDetector then delivers the body-in-one part of the engine result. The first two steps
 * ignore receivers of another type, but the third rejects them.
 */
package app.detector.bodyinone.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOneOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import ai.engine.callback.EngineCallback;
import app.talrevia.detector.AbstractDetectorComponent;

import kotlin.jvm.internal.Intrinsics;

public final class BodyInOneDetectorComponent extends AbstractDetectorComponent {

    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // The cast has no type guard, so a receiver that is not a BodyInOneDetectorReceiver throws
        // ClassCastException.
        BodyInOneDetectorReceiver bodyInOneDetectorReceiver = (BodyInOneDetectorReceiver) nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        // When the holder has no engine result, the receiver is still called, with null.
        bodyInOneDetectorReceiver.onBodyInOneResult(engineResult != null ? engineResult.bodyInOneResult : null);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // The option is cast to MTBodyInOneOption, so any other option type throws.
        if (nodesReceiver instanceof BodyInOneDetectorReceiver) {
            ((BodyInOneDetectorReceiver) nodesReceiver).detectBodyInOne((MTBodyInOneOption) option, detectorFrameData);
        }
        // No cost is measured, and zero is returned whether or not the receiver matched.
        return 0;
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        if (nodesReceiver instanceof BodyInOneDetectorReceiver) {
            return ((BodyInOneDetectorReceiver) nodesReceiver).isBodyInOneEnabled();
        }
        // Any other receiver type reports body-in-one detection as off.
        return false;
    }

    @Override
    public String name() {
        return "MTBodyInOneDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]bodyInOneDetector";
    }
}
