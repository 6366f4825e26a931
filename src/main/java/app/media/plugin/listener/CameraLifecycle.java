package app.media.plugin.listener;

/**
 * The camera device's lifecycle as a plugin sees it.
 */
public interface CameraLifecycle {
    void onCameraPrepared();

    void onCameraFrame();

    void onCameraReleased();

    void onCameraPause();

    void onCameraResumed();

    void onCameraReset();

    void onCameraDestroy();

    void onCameraSwitch();
}
