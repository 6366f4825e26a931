/*
 * Callback contract for anchor generation: it starts detection from an option and a frame, reports
 * whether anchors are ready, and receives the engine's anchor result, which may be null.
 */
package ai.anchor.detector.component;

import com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule.MTAnchorGenerationOption;
import com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule.MTAnchorGenerationResult;

import ai.engine.callback.EngineCallback;
import app.ai.engine.cache.DetectorFrameData;

public interface AnchorGenerationReceiver extends EngineCallback {
    boolean isAnchorReady();
    void setAnchorResult(MTAnchorGenerationResult result);
    void detectAnchors(MTAnchorGenerationOption option, DetectorFrameData data);
}
