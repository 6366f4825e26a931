/*
 * Bridges the generic detector pipeline to a BodyDetectorReceiver. detectFrame asks the receiver
 * whether body detection is on, and getDetectCost hands it the body option and the frame.
 * runDetector then passes it the body part of the engine result. Only option words with bit 0x4
 * set are supported.
 */
package app.detector.body.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBodyOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import ai.engine.callback.EngineCallback;
import app.talrevia.detector.AbstractDetectorComponent;

import kotlin.jvm.internal.Intrinsics;

public final class BodyDetectorComponent extends AbstractDetectorComponent {

    // Supported when flag bit 0x4 is set
    @Override
    public boolean supportsOption(MTAiEngineOption option) {
        // For example, 5 (binary 101) gives 5 & 4 = 4 and is supported, while 3 (binary 011) gives
        // 0 and is not.
        return (option.option & 4) != 0;
    }

    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Unlike the other methods there is no instanceof check here, so a receiver of another
        // type throws ClassCastException.
        BodyDetectorReceiver bodyDetectorReceiver = (BodyDetectorReceiver) nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        // A missing engine result passes null to the receiver instead of skipping the callback.
        bodyDetectorReceiver.onBodyResult(engineResult != null ? engineResult.bodyResult : null);
    }

    @Override
    public long getDetectCost(EngineCallback engineCallback, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(engineCallback, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Receivers of other types are skipped silently. The option must be an MTBodyOption or the
        // cast throws.
        if (engineCallback instanceof BodyDetectorReceiver) {
            ((BodyDetectorReceiver) engineCallback).detectBody((MTBodyOption) option, detectorFrameData);
        }
        // The reported cost is zero in every case, whether or not the receiver matched.
        return 0;
    }

    @Override
    public boolean detectFrame(EngineCallback engineCallback, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(engineCallback, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        if (engineCallback instanceof BodyDetectorReceiver) {
            return ((BodyDetectorReceiver) engineCallback).isBodyEnabled();
        }
        // Any other receiver type reports body detection as off.
        return false;
    }

    @Override
    public String name() {
        return "MTBodyDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]bodyDetector";
    }
}
