/*
 * Links animal detection to a frame callback that implements AnimalReceiver. getDetectCost
 * forwards the detection request, detectFrame asks whether detection is active, and runDetector
 * hands back the animal part of the engine result. The first two quietly skip callbacks of another
 * type.
 */
package hub.animal.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimalOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

public final class AnimalDetectorComponent extends AbstractDetectorComponent {
    @Override
    public String name() {
        return "MTAnimalDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]animalDetector";
    }

    @Override
    public long getDetectCost(EngineCallback engineCallback, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        if (engineCallback instanceof AnimalReceiver) {
            ((AnimalReceiver) engineCallback).detectAnimal((MTAnimalOption) option, detectorFrameData);
        }
        // The request is forwarded but the reported cost is always zero.
        return 0;
    }

    @Override
    public void runDetector(EngineCallback engineCallback, EngineResultHolder engineResultHolder, DetectorFrameData detectorFrameData) {
        // Unlike the other methods this casts without a check, so a non-AnimalReceiver callback
        // throws ClassCastException.
        AnimalReceiver receiver = (AnimalReceiver) engineCallback;
        MTAiEngineResult engineResult = engineResultHolder.engineResult;
        // Passes null when the holder has no engine result, so the receiver must accept null.
        receiver.setAnimalResult(engineResult != null ? engineResult.animalResult : null);
    }

    @Override
    public boolean detectFrame(EngineCallback engineCallback, DetectorFrameData detectorFrameData) {
        if (engineCallback instanceof AnimalReceiver) {
            return ((AnimalReceiver) engineCallback).isDetecting();
        }
        return false;
    }
}
