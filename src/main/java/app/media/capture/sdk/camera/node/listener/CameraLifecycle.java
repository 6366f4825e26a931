package app.media.capture.sdk.camera.node.listener;

import app.render.callback.ElementBase;

import app.camera.nodes.CallbackSink;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import com.renvozo.library.media.camera.MTCamera;

/**
 * A camera node that follows the camera's state: the attached device, open and close, preview,
 * capture, aspect ratio, effect and flash changes, and the zoom resets around them.
 */
public interface CameraLifecycle extends ElementBase {
    void attachCamera(MTCamera camera, CameraCapabilities capabilities);

    void resetPinchScale();

    void markZoomPending();

    void resetZoom();

    void onAspectRatioSelected(AspectRatio ratio);

    void onAspectRatioSwitched(AspectRatio oldRatio, AspectRatio newRatio);

    void onCapture();

    void onPictureTaken();

    void onCaptureFinished();

    void onCameraOpened();

    void onPreviewStarted();

    void onPreviewSizeChanged();

    void onCameraClosed();

    void onEffectChanged(String effect);

    void onFlashModeChanged(String flashMode);

    void onPreviewParamsChanged(CallbackSink currentParams);
}
