/*
 * Holds one legacy-API camera's capabilities and current state. The constructor fixes id, sensor
 * orientation and facing from CameraInfo. applyParameters then fills the supported size, focus,
 * flash and fps lists from Camera.Parameters the first time it runs, and only refreshes exposure
 * and zoom afterwards. The getters expose these values through the ChannelHandler interface.
 * calculateFocusArea turns a touch point in view pixels into a focus or metering rectangle in the
 * camera's -1000..1000 space.
 */
package com.renvozo.library.media.camera.basecamera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.text.TextUtils;

import com.renvozo.library.media.camera.MTCamera;

import sdk.lib.media.camera.core.ChannelHandler;
import app.camera.compat.FlashModeCompat;
import app.camera.compat.FocusModeCompat;
import app.camera.compat.Resolution1080pBlocklist;
import app.camera.compat.Resolution640Blocklist;
import camera.params.AspectRatio;
import camera.params.CropInfo;
import camera.params.PictureSize;
import camera.params.PreviewSize;
import camera.params.Size2;
import camera.sdk.device.PictureUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraCapabilities implements ChannelHandler {
    public String cameraId;
    public Camera.Parameters parameters;
    public String facing;
    public int orientation;
    public List<PreviewSize> previewSizes;
    public List<PictureSize> pictureSizes;
    public AspectRatio currentMode;
    public PreviewSize previewSize;
    public PictureSize pictureSize;
    public List<String> focusModes;
    public float exposureCompensation;
    public float zoom;
    public float maxZoom;
    public String focusMode;
    public String flashMode;
    /**
     * Rotation in degrees applied when mapping view coordinates in calculateFocusArea; it stays 0
     * unless assigned.
     */
    public int displayOrientation;
    // 聚焦相关标识
    public int maxFocusAreas = 0;
    /**
     * Both area limits come from Camera.Parameters; a value of 0 means focus or metering areas
     * cannot be set.
     */
    public int maxMeteringAreas = 0;

    public int minExposureCompensation;
    public int maxExposureCompensation;
    public boolean initialized;
    public boolean focusSupported;
    public boolean zoomSupported;
    public boolean flashSupported;
    public boolean autoFocusSupported;
    public boolean autoExposureLockSupported;
    public boolean meteringSupported;
    public List<String> flashModes;
    public List<int[]> previewFpsRanges;

    /**
     * Lists start empty so applyParameters can use isEmpty() to decide whether to fill them.
     */
    public CameraCapabilities(int cameraId, Camera.CameraInfo cameraInfo) {
        this.previewSizes = new ArrayList<>();
        this.pictureSizes = new ArrayList<>();
        this.focusModes = new ArrayList<>();
        this.exposureCompensation = 0.0f;
        this.initialized = false;
        this.flashModes = new ArrayList<>();
        this.previewFpsRanges = new ArrayList<>();
        this.cameraId = String.valueOf(cameraId);
        this.orientation = cameraInfo.orientation;
        // Any facing other than front or back is recorded as "EXTERNAL", which skips the
        // per-facing mode filters in applyParameters.
        this.facing = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "FRONT_FACING" : (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? "BACK_FACING" : "EXTERNAL"));
    }

    /**
     * A null parameters field marks the first call, which builds every supported-mode list. Later
     * calls only re-read exposure and zoom, so current focus and flash modes are not refreshed.
     */
    public void applyParameters(Camera.Parameters parameters) {
        if (this.parameters == null) {
            if (this.previewSizes.isEmpty()) {
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    PreviewSize previewSize = new PreviewSize(size.width, size.height);
                    boolean allowed = Resolution640Blocklist.isSizeAllowed(previewSize);
                    if (allowed) {
                        this.previewSizes.add(previewSize);
                    }
                }

                // AreaComparator orders sizes from smallest to largest area, so index 0 is the
                // smallest allowed preview size.
                Collections.sort(this.previewSizes, new AreaComparator());
            }

            if (this.pictureSizes.isEmpty()) {
                for (Camera.Size size : parameters.getSupportedPictureSizes()) {
                    PictureSize pictureSize = new PictureSize(size.width, size.height);
                    boolean allowed = Resolution1080pBlocklist.isResolutionAllowed(pictureSize);
                    if (allowed) {
                        this.pictureSizes.add(pictureSize);
                    }
                }

                Collections.sort(this.pictureSizes, new AreaComparator());
            }

            if (this.focusModes.isEmpty()) {
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null) {
                    for (String focusMode : focusModes) {
                        String mode = MTCamera.parseFocusMode(focusMode);
                        // Keeps only recognized modes, and only those the blocklist allows for
                        // this facing. A front camera must pass the secondary check and a back
                        // camera the primary one; an external camera skips both.
                        if (mode != null
                                && (!"FRONT_FACING".equals(this.facing) || FocusModeCompat.isFocusModeAllowedSecondary(mode))
                                && (!"BACK_FACING".equals(this.facing) || FocusModeCompat.isFocusModeAllowedPrimary(mode))) {
                            this.focusModes.add(mode);
                        }
                    }
                }
                // Computed from the filtered list, so an "auto" mode removed by the blocklist
                // counts as unsupported.
                this.autoFocusSupported = PictureUtils.containsItem("auto", this.focusModes);
            }

            if (this.previewFpsRanges.isEmpty()) {
                for (int[] fpsRange : parameters.getSupportedPreviewFpsRange()) {
                    this.previewFpsRanges.add(fpsRange);
                }
            }

            // Read on the first call only; later calls keep these values.
            this.maxFocusAreas = parameters.getMaxNumFocusAreas();
            this.maxMeteringAreas = parameters.getMaxNumMeteringAreas();
            // Needs both at least one focus area and "auto" in the filtered modes; for example, 1
            // area without "auto" still gives false.
            this.focusSupported = this.maxFocusAreas > 0 && this.focusModes.contains("auto");
            this.meteringSupported = this.maxMeteringAreas > 0;
            if (this.flashModes.isEmpty()) {
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes != null) {
                    for (String mode : flashModes) {
                        String flashMode = MTCamera.parseFlashMode(mode);
                        if (flashMode != null
                                && (!"FRONT_FACING".equals(this.facing) || FlashModeCompat.isFlashModeAllowedSecondary(flashMode))
                                && (!"BACK_FACING".equals(this.facing) || FlashModeCompat.isFlashModeAllowedPrimary(flashMode))) {
                            this.flashModes.add(flashMode);
                        }
                    }
                }
            }

            // && binds tighter than ||, so the result is true for two or more modes, or for a
            // single mode other than "off"; ["off"] gives false and ["torch"] gives true.
            this.flashSupported = this.flashModes.size() > 1 || this.flashModes.size() == 1 && !this.flashModes.get(0).equals("off");
            this.updateExposure(parameters);
            int maxExposure = this.maxExposureCompensation;
            this.updateZoom(parameters);
            String pmFocusMode = parameters.getFocusMode();
            // An empty or null current mode keeps the previous field value. An unrecognized one
            // sets the field to null through the parse helper.
            if (!TextUtils.isEmpty(pmFocusMode)) {
                this.focusMode = MTCamera.parseFocusMode(pmFocusMode);
            }

            String pmFlashMode = parameters.getFlashMode();
            if (!TextUtils.isEmpty(pmFlashMode)) {
                this.flashMode = MTCamera.parseFlashMode(pmFlashMode);
            }

            parameters.isVideoStabilizationSupported();
        } else {
            // Later calls refresh only values that can change while the camera is open.
            this.updateExposure(parameters);
            this.updateZoom(parameters);
        }

        // Stored last, so a first call that throws part way keeps the null marker and the next
        // call tries the full setup again.
        this.parameters = parameters;
    }

    /**
     * Builds a box of half-width focusWidth and half-height focusHeight around (x, y) in view
     * pixels, maps it into camera space and shifts it inside -1000..1000. It returns a one-element
     * list tagged with mode.
     */
    @Override
    public List<CropInfo> calculateFocusArea(int x, int y, Rect fullRect, int focusWidth, int focusHeight, int mode) {
        RectF focusRectF = new RectF();
        focusRectF.left = (float) (x - focusWidth);
        focusRectF.top = (float) (y - focusHeight);
        focusRectF.right = (float) (x + focusWidth);
        focusRectF.bottom = (float) (y + focusHeight);

        Rect focusRect = new Rect();
        boolean front = "FRONT_FACING".equals(this.getFacing());
        int viewWidth = fullRect.width();
        int viewHeight = fullRect.height();
        int degree = this.getDisplayOrientation();
        // 将视图坐标映射到相机的 [-1000, 1000] 坐标系
        Matrix matrix = new Matrix();
        // matrix maps camera space to the view: it mirrors x for a front camera, rotates by the
        // display orientation, scales 2000 units to the view size and moves the origin to the view
        // centre.
        Matrix fromViewMatrix = new Matrix();
        matrix.setScale(front ? -1.0F : 1.0F, 1.0F);
        matrix.postRotate((float) degree);
        matrix.postScale((float) viewWidth / 2000.0F, (float) viewHeight / 2000.0F);
        matrix.postTranslate((float) viewWidth / 2.0F, (float) viewHeight / 2.0F);
        // Inverting gives the view-to-camera mapping. For a back camera at 0 degrees in a
        // 1000x2000 view, a tap at (500,1000) with half-sizes 100 gives view box
        // (400,900,600,1100), which maps to camera box (-200,-100,200,100).
        matrix.invert(fromViewMatrix);
        // mapRect stores the bounding box of the mapped corners, so with 90 or 270 degrees the
        // width and height of the box swap.
        fromViewMatrix.mapRect(focusRectF);
        focusRectF.round(focusRect);
        // Camera focus and metering areas must lie within -1000..1000 on both axes.
        Rect focusBounds = new Rect(-1000, -1000, 1000, 1000);
        int dx = 0;
        int dy = 0;
        // Moves the box back inside on one side per axis without resizing it; a box at left -1100,
        // right -700 gets dx = 100 and becomes -1000..-600.
        if (focusRect.left < focusBounds.left) {
            dx = focusBounds.left - focusRect.left;
        } else if (focusRect.right > focusBounds.right) {
            dx = focusBounds.right - focusRect.right;
        }

        if (focusRect.top < focusBounds.top) {
            dy = focusBounds.top - focusRect.top;
        } else if (focusRect.bottom > focusBounds.bottom) {
            dy = focusBounds.bottom - focusRect.bottom;
        }

        focusRect.offset(dx, dy);
        List<CropInfo> cropInfoList = new ArrayList<>();
        CropInfo cropInfo = new CropInfo(mode, focusRect);
        cropInfoList.add(cropInfo);
        return cropInfoList;
    }


    public int getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * When zoom is unsupported, maxZoom and zoom keep their previous values.
     */
    public final void updateZoom(Camera.Parameters parameters) {
        this.zoomSupported = parameters.isZoomSupported();
        if (this.zoomSupported) {
            this.maxZoom = (float)parameters.getMaxZoom();
            this.zoom = (float)parameters.getZoom();
        }

    }

    @Override
    public String getFacing() {
        return this.facing;
    }

    @Override
    public AspectRatio getCurrentMode() {
        return this.currentMode;
    }
    @Override
    public PictureSize getPictureSize() {
        return this.pictureSize;
    }
    @Override
    public boolean isFlashSupported() {
        return this.flashSupported;
    }
    @Override
    public String getCameraId() {
        return this.cameraId;
    }
    @Override
    public void setCurrentMode(AspectRatio modeObject) {
        this.currentMode = modeObject;
    }
    @Override
    public List<String> getFocusModes() {
        return this.focusModes;
    }
    @Override
    public float getMaxZoom() {
        return this.maxZoom;
    }
    @Override
    public boolean isZoomSupported() {
        return this.zoomSupported;
    }
    @Override
    public String getFlashMode() {
        return this.flashMode;
    }
    @Override
    public boolean isInitialized() {
        return this.initialized;
    }
    @Override
    public float getExposureCompensation() {
        return this.exposureCompensation;
    }
    @Override
    public boolean isMeteringSupported() {
        return this.meteringSupported;
    }
    @Override
    public int getOrientation() {
        return this.orientation;
    }
    @Override
    public PreviewSize getPreviewSize() {
        return this.previewSize;
    }
    @Override
    public List<PreviewSize> getPreviewSizes() {
        return this.previewSizes;
    }
    @Override
    public float getZoom() {
        return this.zoom;
    }
    @Override
    public boolean isAutoFocusSupported() {
        return this.autoFocusSupported;
    }
    @Override
    public boolean isAutoExposureLockSupported() {
        return this.autoExposureLockSupported;
    }

    @Override
    public String toString() {
        return "\n{\n   Camera ID: " + this.cameraId + "\n   Orientation: " + this.orientation + "\n   Facing: " + this.facing + "\n   Is focus supported: " + this.focusSupported + "\n   Is flash supported: " + this.flashSupported + "\n   Supported flash modes: " + this.flashModes + "\n   Current flash mode: " + this.flashMode + "\n   Supported focus modes: " + this.focusModes + "\n   Current focus mode: " + this.focusMode + "\n   Supported picture sizes: " + this.pictureSizes + "\n   Current picture size: " + this.pictureSize + "\n   Supported preview sizes: " + this.previewSizes + "\n   Current preview size: " + this.previewSize + "\n}";
    }
    @Override
    public List<int[]> getPreviewFpsRanges() {
        return this.previewFpsRanges;
    }
    @Override
    public List<PictureSize> getPictureSizes() {
        return this.pictureSizes;
    }
    @Override
    public String getFocusMode() {
        return this.focusMode;
    }
    @Override
    public boolean isFocusSupported() {
        return this.focusSupported;
    }
    @Override
    public List<String> getFlashModes() {
        return this.flashModes;
    }

    /**
     * Stores the compensation range and current index as reported by the parameters.
     * minExposureCompensation and maxExposureCompensation are both 0 when the camera has no
     * exposure compensation.
     */
    public final void updateExposure(Camera.Parameters parameters) {
        this.maxExposureCompensation = parameters.getMaxExposureCompensation();
        this.minExposureCompensation = parameters.getMinExposureCompensation();
        this.exposureCompensation = (float) parameters.getExposureCompensation();
        this.autoExposureLockSupported = parameters.isAutoExposureLockSupported();
    }

    // 按面积从小到大排序
    public static class AreaComparator implements Comparator<Size2>, Serializable {
        public AreaComparator() {
        }

        @Override
        public int compare(Size2 lhs, Size2 rhs) {
            // Returns a negative, zero or positive area difference, so a list sorts by ascending
            // area; for example, 640x480 comes before 1280x720. Sizes with equal area compare as
            // equal.
            return lhs.width * lhs.height - rhs.width * rhs.height;
        }
    }
}
