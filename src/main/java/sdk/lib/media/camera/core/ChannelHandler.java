package sdk.lib.media.camera.core;

import android.graphics.Rect;

import camera.params.AspectRatio;
import camera.params.CropInfo;
import camera.params.PictureSize;
import camera.params.PreviewSize;

import java.util.List;

/**
 * What the media engine knows about one camera device: identity, sizes, focus, flash, zoom and
 * exposure support, and the focus-area calculation for a touch point. The Camera1 implementation
 * is com.renvozo.library.media.camera.basecamera.CameraCapabilities.
 */
public interface ChannelHandler {
    List<CropInfo> calculateFocusArea(int x, int y, Rect fullRect, int focusWidth, int focusHeight, int mode);
    String getFacing();
    AspectRatio getCurrentMode();
    PictureSize getPictureSize();
    boolean isFlashSupported();
    String getCameraId();
    void setCurrentMode(AspectRatio modeObject);
    List<String> getFocusModes();
    float getMaxZoom();
    boolean isZoomSupported();
    String getFlashMode();
    boolean isInitialized();
    float getExposureCompensation();
    boolean isMeteringSupported();
    int getOrientation();
    PreviewSize getPreviewSize();
    List<PreviewSize> getPreviewSizes();
    float getZoom();
    boolean isAutoFocusSupported();
    boolean isAutoExposureLockSupported();
    List<int[]> getPreviewFpsRanges();
    List<PictureSize> getPictureSizes();
    String getFocusMode();
    boolean isFocusSupported();
    List<String> getFlashModes();
}
