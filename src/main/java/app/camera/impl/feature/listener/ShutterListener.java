package app.camera.impl.feature.listener;

/**
 * The shutter moment of a capture.
 */
public interface ShutterListener {
    void onShutter();
}
