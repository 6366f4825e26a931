package app.media.camera.sdk.core.plugin.callback;

/**
 * Receives the device orientation and the display rotation.
 */
public interface CameraDataReceiver {
    void setOrientation(int orientation);

    void setDisplayRotation(int displayRotation);
}
