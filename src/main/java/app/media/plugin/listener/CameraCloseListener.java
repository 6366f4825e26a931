package app.media.plugin.listener;

import app.camera.impl.CameraContext;

/**
 * Told when the camera starts closing and once it has closed.
 */
public interface CameraCloseListener {
    void onCameraClose(CameraContext context);

    void onCameraClosed(CameraContext context);
}
