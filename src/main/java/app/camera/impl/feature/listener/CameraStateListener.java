package app.camera.impl.feature.listener;

import camera.params.AspectRatio;

/**
 * Told before the aspect ratio or the camera changes.
 */
public interface CameraStateListener {
    void beforeAspectRatioChanged(AspectRatio oldRatio, AspectRatio newRatio, boolean ratioChanged, boolean cameraChanged);
}
