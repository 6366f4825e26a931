package app.camera.impl.feature.listener;

/**
 * A marker callback that captures preview frames on request.
 */
public interface CaptureStateListener {
    void onPreviewFrameDisabled();
    boolean shouldCapture();
    void captureFrame();
}
