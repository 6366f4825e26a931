package camera.params;

import android.hardware.Camera;

/**
 * Default choices; every method ignores its arguments and several return null, so callers must
 * handle a missing value.
 */
public class ParamsDefaults {

    /**
     * 返回要使用的对焦模式。
     */
    public String getFocusMode(final CameraCapabilities parameters) {
        return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
    }

    /**
     * 返回要使用的闪光灯模式。
     */
    public String getFlashMode(final CameraCapabilities parameters) {
        return Camera.Parameters.FLASH_MODE_OFF;
    }

    /**
     * The facing to open ("FRONT_FACING"/"BACK_FACING"), given which facings the device has; null
     * leaves the choice to the engine.
     */
    public String getCameraFacing(final boolean hasFront, final boolean hasBack) {
        return null;
    }

    public Boolean getDefaultMirror() {
        return null;
    }

    /**
     * @return 要使用的照片大小
     */
    public PictureSize selectPictureSize(final CameraCapabilities parameters) {
        return null;
    }

    /**
     * 调整预览参数(如对齐)
     */
    public PreviewParams adjustPreviewParams(final PreviewParams params, final boolean is_video_recording) {
        // Returns the same object it was given, not a copy.
        return params;
    }

    /**
     * 根据图片的尺寸选择预览尺寸。
     *
     * @return 要使用的预览尺寸
     */
    public PreviewSize selectPreviewSize(final CameraCapabilities params, final PictureSize picture_size) {
        return null;
    }
}
