package sdk.media.camera.engine.core.nodes.observer;

import com.renvozo.library.media.camera.MTCamera;

import app.render.callback.ElementBase;
import camera.params.CameraCapabilities;

/**
 * A hub element told of the camera's states: opened, ready, preview started, paused and ready,
 * a captured frame done, switched, stopped, closed, warnings and errors.
 */
public interface CameraStateObserver extends ElementBase {
    void onCameraOpened(MTCamera camera, CameraCapabilities capabilities);

    void onCameraReady();

    void onCameraWarning(String message);

    void onCameraError(String message);

    void onPreviewStart();

    void onPreviewReady();

    void onPreviewPaused();

    void onCaptureFrameDone();

    void onMaterialLoaderUnlock();

    void onCameraSwitch();

    void onRotationChanged(int rotation);

    void onCameraStopped();

    void onCameraClose();
}
