/*
 * Links the material tracking detector to receivers that implement MaterialTrackingReceiver:
 * detectFrame asks the receiver whether tracking is on, getDetectCost asks it to track with the
 * current option and frame, and runDetector passes the engine's material result back.
 */
package detector.materialtracking.component;

import androidx.annotation.NonNull;

import com.renvozo.mtlab.MTAiInterface.MTMaterialTrackingModule.MTMaterialTrackingOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;

import app.talrevia.detector.AbstractDetectorComponent;

import ai.engine.callback.EngineCallback;

public final class MaterialTrackingDetectorComponent extends AbstractDetectorComponent {

    @Override
    public void runDetector(@NonNull EngineCallback nodesReceiver, @NonNull EngineResultHolder detectedResultCamera, @NonNull DetectorFrameData detectorFrameData) {
        // Casts without checking, unlike the other methods, so the receiver must implement
        // MaterialTrackingReceiver here; with no engine result the receiver gets null.
        MaterialTrackingReceiver baseMaterialTrackingReceiver = (MaterialTrackingReceiver) nodesReceiver;
        baseMaterialTrackingReceiver.setMaterialResult(detectedResultCamera.engineResult != null ? detectedResultCamera.engineResult.materialResult : null);
    }

    @Override
    public long getDetectCost(@NonNull EngineCallback nodesReceiver, @NonNull MTAiEngineOption option, @NonNull DetectorFrameData detectorFrameData) {
        // Tracking is started here as a side effect; a receiver of another type is skipped, and
        // the returned cost is 0 in both cases.
        if (nodesReceiver instanceof MaterialTrackingReceiver) {
            ((MaterialTrackingReceiver) nodesReceiver).trackMaterial((MTMaterialTrackingOption) option, detectorFrameData);
        }
        return 0;
    }

    @Override
    public boolean detectFrame(@NonNull EngineCallback nodesReceiver, @NonNull DetectorFrameData detectorFrameData) {
        return nodesReceiver instanceof MaterialTrackingReceiver && ((MaterialTrackingReceiver) nodesReceiver).isTrackingEnabled();
    }

    @Override
    public String name() {
        return "MTMaterialTrackingDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]materialTrackingDetector";
    }
}
