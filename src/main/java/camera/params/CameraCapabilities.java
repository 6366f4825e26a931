/*
 * A read-only view of the camera's current settings and supported values, plus one setter for the
 * aspect ratio.
 */
package camera.params;

import java.util.List;

public interface CameraCapabilities {

    String getColorEffect();

    /**
     * ZoomController compares this value to the string "FRONT_FACING" to apply its front-camera
     * zoom rule.
     */
    String getFacing();

    /** The device id the camera opens with; BaseCamera finds and names its configs by it. */
    String getCameraId();

    String getFocusMode();

    String getFlashMode();

    PictureSize getPictureSize();

    List<String> getSupportedFocusModes();

    List<String> getSupportedFlashModes();

    List<int[]> getSupportedPreviewFpsRanges();

    List<PreviewSize> getSupportedPreviewSizes();

    List<PictureSize> getSupportedPictureSizes();

    PreviewSize getPreviewSize();

    void setAspectRatio(AspectRatio aspectRatio);

    AspectRatio getAspectRatio();

    int getOrientation();

    float getZoom();

    float getMinZoom();

    /**
     * ZoomController takes one hundredth of this value as its zoom step and clamps between the min
     * and max values.
     */
    float getMaxZoom();

    boolean isExposureLocked();

    boolean isHdrEnabled();

    boolean isFocusSupported();

    boolean isMirrored();

    boolean isVideoStabilizationSupported();

    boolean isTouchFocusSupported();

    boolean isZoomSupported();

}
