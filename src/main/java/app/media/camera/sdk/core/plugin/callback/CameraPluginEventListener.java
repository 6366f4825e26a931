package app.media.camera.sdk.core.plugin.callback;

import camera.params.CameraCapabilities;
import camera.params.PictureSize;
import camera.params.PreviewSize;
import com.renvozo.library.media.camera.MTCamera;

/**
 * The camera device's events as a camera plugin gets them: open and close, preview, and the
 * sizes and focus mode chosen.
 */
public interface CameraPluginEventListener {
    void onCameraOpened(MTCamera camera, CameraCapabilities capabilities);

    void onCameraIdChanged(String id);

    void onCameraClose();

    void onCameraClosed();

    void onPreviewStart();

    void onPreviewStop();

    void onPreviewSizeChanged(PreviewSize previewSize);

    void onPictureSizeChanged(PictureSize pictureSize);

    void onFocusModeChanged(String focusMode);
}
