/*
 * Connects the anchor generation module to a callback that is expected to implement
 * AnchorGenerationReceiver. getDetectCost forwards the option and frame to detectAnchors and
 * always reports a cost of 0, detectFrame returns the receiver's readiness, and runDetector hands
 * over the engine's anchor result. A callback of any other type is skipped by the first two, which
 * then return 0 and false.
 */
package ai.anchor.detector.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule.MTAnchorGenerationOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.callback.EngineCallback;
import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;

public final class AnchorGenerationDetectorComponent extends AbstractDetectorComponent {

    @Override
    public void runDetector(EngineCallback engineCallback, EngineResultHolder engineResultHolder, DetectorFrameData detectorFrameData) {
        // Unlike the other methods, this casts without a type check, so a callback that is not an
        // AnchorGenerationReceiver throws ClassCastException here.
        AnchorGenerationReceiver anchorGenerationReceiver = (AnchorGenerationReceiver) engineCallback;
        MTAiEngineResult aiEngineResult = engineResultHolder.engineResult;
        // A missing engine result is still passed on, as a null anchor result, rather than
        // skipped.
        anchorGenerationReceiver.setAnchorResult(aiEngineResult != null ? aiEngineResult.anchorGenerationResult : null);
    }

    @Override
    public long getDetectCost(EngineCallback engineCallback, MTAiEngineOption mtAiEngineOption, DetectorFrameData detectorFrameData) {
        if (engineCallback instanceof AnchorGenerationReceiver) {
            ((AnchorGenerationReceiver)engineCallback).detectAnchors((MTAnchorGenerationOption)mtAiEngineOption, detectorFrameData);
        }
        return 0L;
    }

    @Override
    public boolean detectFrame(EngineCallback engineCallback, DetectorFrameData detectorFrameData) {
        if (engineCallback instanceof AnchorGenerationReceiver) {
            return ((AnchorGenerationReceiver)engineCallback).isAnchorReady();
        }
        return false;
    }

    @Override
    public String name() {
        return "MTAnchorGenerationDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]anchorGenerationDetector";
    }
}
