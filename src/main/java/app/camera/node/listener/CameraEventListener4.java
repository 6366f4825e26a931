package app.camera.node.listener;

/**
 * A node told when the camera engine starts and stops.
 */
public interface CameraEventListener4 {
    void onCameraStart();

    void onCameraStop();
}
