package sdk.media.camera.engine.core.ai.detector.callback.gpu;

import app.render.callback.ElementBase;

/**
 * A hub element told whether the AI engine can detect on the GPU.
 */
public interface GpuDetectObserver extends ElementBase {
    void onGpuDetectSupport(boolean supported);
}
