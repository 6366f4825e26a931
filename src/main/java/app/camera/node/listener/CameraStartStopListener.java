package app.camera.node.listener;

/**
 * A node told when the camera engine starts and stops.
 */
public interface CameraStartStopListener {
    void onCameraStart();

    void onCameraStop();
}
