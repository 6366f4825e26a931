package app.camera.impl.feature.listener;

/**
 * Preview pause, resume and release, and the camera present state.
 */
public interface PreviewListener {
    void onCameraStateChanged(boolean present);
    void onPreviewPause();
    void onPreviewResume();
    void onPreviewReleased();
}
