/*
 * Connects the makeup detector to receivers that implement MakeupReceiver: detectFrame decides
 * whether a frame is processed, getDetectCost calls the receiver's detectMakeup with the current
 * option, and runDetector hands the engine's makeup result back to the receiver.
 */
package detector.makeup.component;

import androidx.annotation.NonNull;

import com.renvozo.mtlab.MTAiInterface.MTMakeupModule.MTMakeupOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;

import app.talrevia.detector.AbstractDetectorComponent;

import ai.engine.callback.EngineCallback;

public final class MakeupDetectorComponent extends AbstractDetectorComponent {

    @Override
    public void runDetector(@NonNull EngineCallback nodesReceiver, @NonNull EngineResultHolder detectedResultCamera, @NonNull DetectorFrameData detectorFrameData) {
        // Cast without an instanceof check, so this path requires the receiver to be a
        // MakeupReceiver; a null engine result is forwarded as a null makeup result.
        MakeupReceiver baseMakeupReceiver = (MakeupReceiver) nodesReceiver;
        baseMakeupReceiver.setMakeupResult(detectedResultCamera.engineResult != null ? detectedResultCamera.engineResult.makeupResult : null);
    }

    @Override
    public long getDetectCost(@NonNull EngineCallback nodesReceiver, @NonNull MTAiEngineOption option, @NonNull DetectorFrameData detectorFrameData) {
        // Detection runs here as a side effect; the reported cost is always 0, whatever receiver
        // is passed.
        if (nodesReceiver instanceof MakeupReceiver) {
            ((MakeupReceiver) nodesReceiver).detectMakeup((MTMakeupOption) option, detectorFrameData);
        }
        return 0;
    }

    @Override
    public boolean detectFrame(@NonNull EngineCallback nodesReceiver, @NonNull DetectorFrameData detectorFrameData) {
        return nodesReceiver instanceof MakeupReceiver && ((MakeupReceiver) nodesReceiver).isMakeupEnabled();
    }

    @Override
    public String name() {
        return "MTMakeupDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]makeupDetector";
    }
}
