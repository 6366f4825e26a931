package app.camera.impl.feature.listener;

import camera.params.AspectRatio;

/**
 * The camera's own events, as CameraFeatureDispatcher passes them to every feature that implements this.
 */
public interface CameraDeviceEventListener {
    void afterCameraStartPreview();
    void beforeAspectRatioChanged(AspectRatio oldRatio, AspectRatio newRatio);
    void onAspectRatioSwitched(AspectRatio ratio);
    void onCameraClosed();
    void onCameraInfoError(String error);
    void onCameraOpenSuccess();
    void onCameraPreviewStarted();
    void onCameraReleased();
    void onCameraRestart();
    void onOpenCameraError(String error);
    void onReleaseHook();
    void onSwitchCameraSuccess();
}
