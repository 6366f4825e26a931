package app.camera.impl.feature.listener;

/**
 * A marker callback that can hold the camera open and takes its preview frames while it does.
 */
public interface CameraLifecycleListener {
    boolean isCameraOpened();
    void onCameraReleasing();
    void onPreviewFrame(byte[] data, int width, int height);
}
