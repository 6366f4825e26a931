/*
 * Contract for one detector step. It is wired to a camera component, a result sink and a detector
 * manager, and it reports its detector type and name. For each frame it can be asked whether it
 * supports an engine option and to apply it, how costly detection is, and to detect or to run its
 * detector into a result holder.
 */
package app.talrevia.detector;

import ai.engine.detector.AiDetectorManager;
import ai.engine.detector.AiModule;
import app.ai.engine.cache.AiEngineCameraComponent;
import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import ai.engine.callback.EngineCallback;
import app.camera.nodes.CallbackSink;
import app.render.callback.ElementBase;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

public interface DetectorComponent extends ElementBase {
    /**
     * AbstractDetectorComponent.processFrame returns this method's result directly.
     */
    boolean detectFrame(EngineCallback engineCallback, DetectorFrameData detectorFrameData);

    void applyOption(MTAiEngineOption mTAiEngineOption, DetectorFrameData detectorFrameData);

    boolean isPaused();

    void runDetector(EngineCallback engineCallback, EngineResultHolder engineResultHolder, DetectorFrameData detectorFrameData);

    void setEnabled(boolean z);

    long getDetectCost(EngineCallback engineCallback, MTAiEngineOption mTAiEngineOption, DetectorFrameData detectorFrameData);

    void registerToManager(AiDetectorManager aiEngineManager);

    /**
     * In AbstractDetectorComponent this is resolved once from getDetectorType and cached.
     */
    AiModule getDetector();

    void setCameraComponent(AiEngineCameraComponent aiEngineCameraComponent);

    void setResultHandler(CallbackSink callbackSink);

    String name();

    /**
     * In AbstractDetectorComponent this is final and only forwards to detectFrame.
     */
    boolean processFrame(EngineCallback engineCallback, DetectorFrameData detectorFrameData);

    boolean supportsOption(MTAiEngineOption mTAiEngineOption);

    /**
     * The key used to look up the detector module and to unregister it from the manager.
     */
    String getDetectorType();
}
