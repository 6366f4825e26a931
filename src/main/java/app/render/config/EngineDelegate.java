/*
 * Declares engine callbacks that map camera capabilities and sizes to a preview size, a picture
 * size and per-aspect-ratio preview parameters.
 */
package app.render.config;

import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import camera.params.PictureSize;
import camera.params.PreviewParams;
import camera.params.PreviewSize;

public interface EngineDelegate {
    PreviewSize openDevice(CameraCapabilities capabilities, PictureSize pictureSize);

    PictureSize getCameraInfo(CameraCapabilities setting);

    PreviewParams getFlashState(AspectRatio key);
}
