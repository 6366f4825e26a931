package app.camera.impl.feature.listener;

/**
 * Told when the camera is about to close.
 */
public interface CameraSwitchListener {
    void closeCamera();
}
