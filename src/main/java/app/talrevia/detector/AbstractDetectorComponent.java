/*
 * Base class for detector components. It holds the camera component, the result sink and a
 * detector module that is looked up on first use, and it gives defaults for the optional hooks.
 * processFrame hands off to detectFrame. getDetector finds the module by getDetectorType on the
 * first call and caches it, so setCameraComponent must be called before then. registerToManager
 * looks up the module of this type in the manager and unregisters it from the manager's engine.
 */
package app.talrevia.detector;

import ai.engine.detector.AiDetectorManager;
import ai.engine.detector.AiModule;
import app.ai.engine.cache.AiEngineCameraComponent;
import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;
import app.camera.nodes.CallbackSink;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractDetectorComponent implements DetectorComponent {
    public AiEngineCameraComponent cameraComponent;
    public CallbackSink resultHandler;
    public AiModule detector;
    /**
     * Declared volatile, so a value written by setEnabled on one thread is seen by reads on other
     * threads.
     */
    public volatile boolean enabled = true;

    @Override
    public final boolean processFrame(EngineCallback engineCallback, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(engineCallback, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");

        // The result is exactly detectFrame's answer for the same callback and frame data.
        if (detectFrame(engineCallback, detectorFrameData)) {

            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    @Override
    public void registerToManager(AiDetectorManager aiEngineManager) {
        Intrinsics.checkNotNullParameter(aiEngineManager, "aiEngineManager");
        String detectorType = getDetectorType();
        Intrinsics.checkNotNullParameter(detectorType, "detectorType");
        // When the manager has no module of this type, the method does nothing.
        AiModule moduleDetector = aiEngineManager.detectors.get(detectorType);
        if (moduleDetector != null) {
            moduleDetector.unregister(aiEngineManager.getEngine());
        }
    }

    @Override
    public AiModule getDetector() {
        // The lookup runs only while the field is null. Once found, the cached module is returned
        // even if a different camera component is set later.
        if (detector == null) {
            AiEngineCameraComponent aiEngineCameraComponent = cameraComponent;
            if (aiEngineCameraComponent != null) {
                AiModule moduleDetector = null;
                String detectorType = getDetectorType();
                if (aiEngineCameraComponent != null) {
                    Intrinsics.checkNotNullParameter(detectorType, "detectorType");
                    // When the released flag is set, only the engine instance is asked. Otherwise
                    // the manager is asked first, and the engine instance is the fallback when the
                    // manager is absent or returns null.
                    if (aiEngineCameraComponent.released) {
                        moduleDetector = aiEngineCameraComponent.aiEngineInstance.getDetector(detectorType);
                    } else {
                        AiDetectorManager detectorService = aiEngineCameraComponent.aiEngine;
                        if (detectorService != null) {
                            moduleDetector = detectorService.getDetector(detectorType);
                        }
                        if (moduleDetector == null) {
                            moduleDetector = aiEngineCameraComponent.aiEngineInstance.getDetector(detectorType);
                        }
                    }
                    detector = moduleDetector;
                } else {
                    throw null;
                }
            } else {
                // With no camera component set, this throws a NullPointerException.
                Intrinsics.throwNpe();
                throw null;
            }
        }
        AiModule moduleDetector = detector;
        if (moduleDetector != null) {
            return moduleDetector;
        }
        // Also throws when every lookup returned null. The field stays null in that case, so the
        // next call repeats the lookup.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void setCameraComponent(AiEngineCameraComponent aiEngineCameraComponent) {
        Intrinsics.checkNotNullParameter(aiEngineCameraComponent, "aiEngineCameraComponent");
        this.cameraComponent = aiEngineCameraComponent;
    }

    @Override
    public void setResultHandler(CallbackSink callbackSink) {
        this.resultHandler = callbackSink;
    }

    @Override
    public boolean supportsOption(MTAiEngineOption mTAiEngineOption) {
        // The default answer is false for any option.
        return false;
    }


    @Override
    public void applyOption(MTAiEngineOption mTAiEngineOption, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(mTAiEngineOption, "option");
        // The default only checks its arguments and changes nothing.
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
    }

    @Override
    public boolean isPaused() {
        // The default never reports paused.
        return false;
    }
}
