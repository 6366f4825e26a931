package app.media.capture.sdk.camera.node.listener;

/**
 * A camera node told when the camera layout's activity orientation changes.
 */
public interface OrientationChangeListener {
    void onOrientationChanged(int orientation);
}
