package app.media.plugin.listener;

import camera.params.AspectRatio;

/**
 * Told when the camera parameters change and when the preview starts.
 */
public interface CameraParamsListener {
    void onAspectRatioChanged(AspectRatio oldAspectRatio, AspectRatio newAspectRatio);

    void onPreviewStart();
}
