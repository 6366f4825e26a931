package lib.camera.kit.core.capture.feature.listener;

import camera.params.PictureInfo;

/**
 * The hub user's camera events: camera started, picture captured, preview paused and resumed.
 */
public interface CaptureCallback {
    void onCameraStarted();

    void onPictureCaptured(PictureInfo info);

    void onCameraPaused();

    void onCameraResumed();
}
