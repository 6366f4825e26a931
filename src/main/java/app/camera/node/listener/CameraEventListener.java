package app.camera.node.listener;

/**
 * Told when an engine of a given type ("camera" for the camera source) starts and stops.
 */
public interface CameraEventListener {
    void onEngineStart(String type);

    void onEngineStop(String type);
}
