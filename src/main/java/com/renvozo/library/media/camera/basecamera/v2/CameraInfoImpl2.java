/*
 * Builds a snapshot of one Camera2 device's capabilities from its CameraCharacteristics and serves
 * it through the ChannelHandler getters. The constructor reads facing, orientation, preview and
 * JPEG sizes, autofocus and flash modes, region counts, FPS ranges, exposure compensation and
 * zoom, filtering sizes and modes through blocklist and compat checks, then calls
 * readCharacteristics for extra ranges and high-speed video sizes. The getters return the internal
 * lists themselves, so callers share and can change them. calculateFocusArea combines the stored
 * characteristics with facing, sensorRotation, sensorOrientation and digitalZoom to turn a tap
 * into a sensor rectangle, while reset clears per-session selections but keeps the capability
 * lists.
 */
package com.renvozo.library.media.camera.basecamera.v2;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;

import sdk.lib.media.camera.core.ChannelHandler;
import camera.capture.request.MathUtils;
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
import i.a.c.g.a.camera.util.CameraLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Public mutable fields hold two kinds of data: capabilities read once in the constructor, and
 * session state (selected sizes, current modes, zoom) that callers assign directly and reset
 * clears.
 */
public class CameraInfoImpl2 implements ChannelHandler {
    public String facing;
    public int sensorOrientation;
    public List<PreviewSize> previewSizes = new ArrayList<>();
    public List<PictureSize> pictureSizes = new ArrayList<>();
    public List<String> focusModes = new ArrayList<>();
    public List<String> flashModes = new ArrayList<>();
    public float maxZoom;
    public String currentFocusMode;
    public String currentFlashMode;
    public boolean zoomSupported;
    public float currentZoom = 1;
    public boolean smoothZoomEnabled = false;
    public String cameraId;
    public PreviewSize selectedPreviewSize;
    public PictureSize selectedPictureSize;
    public AspectRatio meteringCallback;
    /**
     * Zoom factor that calculateFocusArea divides into the active array half-size, so 1 covers the
     * whole sensor and 2 the central half in each direction.
     */
    public float digitalZoom;
    public boolean focusAreaSupported;
    public boolean aeLockSupported;
    public boolean exposureAreaSupported;
    public int maxExposureCompensation;
    public int minExposureCompensation;
    public boolean flashSupported;
    public int frameRateIndex;
    public boolean afAutoMode;
    public List<int[]> fpsRanges = new ArrayList<>();
    public int[] selectedFpsRange;
    public int maxExposureRegions;
    public int maxFocusRegions;
    public boolean pendingFlag;
    public int pendingCount;
    public int cameraState;
    /**
     * Degrees by which calculateFocusArea rotates the normalized tap about the centre; the
     * constructor never sets it, so it stays 0 unless a caller assigns it.
     */
    public int sensorRotation;
    /**
     * Kept so calculateFocusArea can read the active array size later; it is stored even when
     * null.
     */
    public CameraCharacteristics characteristics;


    /**
     * With null characteristics only cameraId, digitalZoom and the null characteristics field are
     * set; every capability keeps its default of empty lists, false flags and zero counts.
     */
    public CameraInfoImpl2(String cameraId, CameraCharacteristics cameraCharacteristics) {
        this.digitalZoom = 1;
        this.cameraId = cameraId;
        if (cameraCharacteristics != null) {
            // Unboxes LENS_FACING; a value outside the three cases leaves facing null, which then
            // matches neither the front nor the back branch of the whitelist checks below.
            switch (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)) {
                case CameraCharacteristics.LENS_FACING_FRONT:
                    facing = "FRONT_FACING";
                    break;
                case CameraCharacteristics.LENS_FACING_BACK:
                    facing = "BACK_FACING";
                    break;
                case CameraCharacteristics.LENS_FACING_EXTERNAL:
                    facing = "EXTERNAL";
                    break;
                default:
                    break;
            }
            Integer sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            this.sensorOrientation = sensorOrientation == null ? 0 : sensorOrientation;
            if (previewSizes.isEmpty()) {
                StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {
                    // Preview sizes come from the SurfaceTexture outputs, keeping those
                    // Resolution640Blocklist allows.
                    Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
                    if (outputSizes != null && outputSizes.length > 0) {
                        for (Size size : outputSizes) {
                            PreviewSize ssSize = new PreviewSize(size.getWidth(), size.getHeight());
                            if (Resolution640Blocklist.isSizeAllowed(ssSize)) {
                                previewSizes.add(ssSize);
                            }
                        }
                        // Ascending area puts the smallest size first, e.g. 1280x720 (921600)
                        // before 1920x1080 (2073600).
                        Collections.sort(previewSizes, new AreaComparator());
                    }
                }
            }


            if (pictureSizes.isEmpty()) {
                StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {

                    // Picture sizes are the JPEG outputs; null entries are skipped,
                    // Resolution1080pBlocklist filters the rest and they are sorted by ascending
                    // area like the preview sizes.
                    Size[] outputSizes = map.getOutputSizes(ImageFormat.JPEG);
                    if (outputSizes != null && outputSizes.length > 0) {
                        for (Size size : outputSizes) {
                            PictureSize pictureSize = (size == null) ? null : new PictureSize(size.getWidth(), size.getHeight());
                            if (pictureSize != null && Resolution1080pBlocklist.isResolutionAllowed(pictureSize)) {
                                pictureSizes.add(pictureSize);
                            }
                        }
                        Collections.sort(pictureSizes, new AreaComparator());
                    }
                }
            }


            if (focusModes.isEmpty()) {
                int[] availableAfModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                if (availableAfModes != null) {
                    for (int mode : availableAfModes) {
                        String androidMode = null;
                        // Maps each Camera2 AF mode to the older string name; any mode not listed
                        // leaves androidMode null and is dropped.
                        switch (mode) {
                            case CameraMetadata.CONTROL_AF_MODE_OFF:
                                androidMode = "fixed";
                                break;
                            case CameraMetadata.CONTROL_AF_MODE_AUTO:
                                androidMode = "auto";
                                break;
                            case CameraMetadata.CONTROL_AF_MODE_MACRO:
                                androidMode = "macro";
                                break;
                            case CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
                                androidMode = "continuous-video";
                                break;
                            case CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
                                androidMode = "continuous-picture";
                                break;
                            case CameraMetadata.CONTROL_AF_MODE_EDOF:
                                androidMode = "edof";
                                break;
                            default:
                                break;
                        }

                        //FocusModes白名单
                        if (androidMode != null) {
                            // A front camera must pass isFocusModeAllowedSecondary and a back
                            // camera isFocusModeAllowedPrimary; an external or unknown-facing
                            // camera passes both tests and keeps every mapped mode.
                            if (!"FRONT_FACING".equals(facing) || FocusModeCompat.isFocusModeAllowedSecondary(androidMode)) {
                                if (!"BACK_FACING".equals(facing) || FocusModeCompat.isFocusModeAllowedPrimary(androidMode)) {
                                    focusModes.add(androidMode);
                                }
                            }
                        }
                    }
                }
                // True only if "auto" survives the whitelist, so filtering out auto also makes
                // isAutoFocusSupported return false.
                afAutoMode = PictureUtils.containsItem("auto", focusModes);
            }

            //最大对焦区域
            Integer maxAfRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            // A missing key counts as zero AF regions, which turns off focusAreaSupported below.
            this.maxFocusRegions = maxAfRegions == null ? 0 : maxAfRegions;

            //最大测光区域
            Integer maxAeRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
            // A missing key counts as zero AE regions, which turns off exposureAreaSupported
            // below.
            this.maxExposureRegions = maxAeRegions == null ? 0 : maxAeRegions;

            if (fpsRanges.isEmpty()) {
                try {
                    // Any throw while reading is logged and keeps whatever ranges were added
                    // before it.
                    Range<Integer>[] availableFpsRanges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    //第一个是最低的FPS，第二个是最高的FPS
                    if (availableFpsRanges != null) {
                        for (Range<Integer> fpsRange : availableFpsRanges) {
                            // Each Range becomes a two-element array of lower then upper, e.g.
                            // 15..30 becomes {15, 30}.
                            int[] fpsRangeInt = new int[2];
                            fpsRangeInt[0] = fpsRange.getLower();
                            fpsRangeInt[1] = fpsRange.getUpper();
                            fpsRanges.add(fpsRangeInt);
                        }
                    }
                } catch (Throwable e) {
                    CameraLogger.errorThrowable("CameraInfoImpl2", e);
                }
            }
            // Focus areas need at least one AF region and the filtered "auto" mode, while exposure
            // areas only need one AE region.
            focusAreaSupported = maxFocusRegions > 0 && focusModes.contains("auto");
            exposureAreaSupported = maxExposureRegions > 0;
            Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            // Flash modes are built only when the device reports a flash unit; otherwise
            // flashModes stays empty.
            if (available != null && available && flashModes.isEmpty()) {
                int[] availableAeModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
                if (availableAeModes != null) {
                    for (int availableAeMode : availableAeModes) {
                        String androidFlash = null;
                        // Only the always-flash and auto-flash AE modes produce names; every other
                        // AE mode adds nothing.
                        switch (availableAeMode) {
                            case CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH:
                                androidFlash = "on";
                                break;
                            case CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH:
                                //Flash会根据情况自动打开
                                androidFlash = "auto";
                                break;
                            default:
                                break;
                        }
                        if (androidFlash != null) {
                            if ((!"FRONT_FACING".equals(facing) || FlashModeCompat.isFlashModeAllowedSecondary(androidFlash))
                                    && (!"BACK_FACING".equals(facing) || FlashModeCompat.isFlashModeAllowedPrimary(androidFlash))) {
                                flashModes.add(androidFlash);
                            }
                        }
                    }
                }

                // "off" and "torch" are appended without looking at the AE modes, subject only to
                // the same facing whitelist, so the list holds the AE-derived modes in reported
                // order, then off, then torch.
                if ((!"FRONT_FACING".equals(facing) || FlashModeCompat.isFlashModeAllowedSecondary("off"))
                        && (!"BACK_FACING".equals(facing) || FlashModeCompat.isFlashModeAllowedPrimary("off"))) {
                    flashModes.add("off");
                }

                if ((!"FRONT_FACING".equals(facing) || FlashModeCompat.isFlashModeAllowedSecondary("torch"))
                        && (!"BACK_FACING".equals(facing) || FlashModeCompat.isFlashModeAllowedPrimary("torch"))) {
                    flashModes.add("torch");
                }
            }
            Boolean flashInfoAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            // A null FLASH_INFO_AVAILABLE counts as no flash.
            this.flashSupported = flashInfoAvailable == null ? false : flashInfoAvailable;
            try {
                Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
                if (range == null) {
                    // A missing compensation range becomes 0..0, so both limits read 0.
                    range = new Range<>(0, 0);
                }
                this.maxExposureCompensation = range.getUpper();
                this.minExposureCompensation = range.getLower();

                // CONTROL_AE_LOCK_AVAILABLE exists from API 23 on; on older releases
                // aeLockSupported stays false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Boolean afLockAvailable = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE);
                    this.aeLockSupported = afLockAvailable == null ? false : afLockAvailable;
                }

            } catch (IllegalArgumentException e) {
                CameraLogger.errorThrowable("CameraInfoImpl2", e);
            }
            Float maxDigitalZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            // Zoom counts as supported only above 1x.
            zoomSupported = maxDigitalZoom != null && maxDigitalZoom > 1f;
            if (zoomSupported) {
                // The cast truncates, e.g. a reported 4.5 becomes 4.0; without zoom support
                // maxZoom stays 0.
                maxZoom = (int) maxDigitalZoom.floatValue();
            }

            try {
                // Exceptions are logged so a failed extra read does not abort construction; fields
                // readCharacteristics set before the throw keep their values.
                readCharacteristics(cameraCharacteristics);
            } catch (Exception e) {
                CameraLogger.errorThrowable("CameraInfoImpl2", e);
            }
        }
        this.characteristics = cameraCharacteristics;
    }

    @Override
    public List<CropInfo> calculateFocusArea(int x, int y, Rect res, int previewWidth, int previewHeight, int previewDegree) {
        float[] points = new float[2];
        // Normalizes to 0..1, e.g. x = 540 in a 1080-wide res gives 0.5.
        points[0] = (float) x / res.width();
        points[1] = (float) y / res.height();

        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(sensorRotation, 0.5f, 0.5f);
        rotateMatrix.mapPoints(points);

        //前置摄像头水平镜像
        if ("FRONT_FACING".equals(facing)) {
            // Mirrors the horizontal position, so 0.2 becomes 0.8.
            points[0] = 1.0f - points[0];
        }
        PointF coord = new PointF(points[0], points[1]);
        float zoom = digitalZoom;

        //得到坐标系范围
        CameraCharacteristics characteristics = this.characteristics;
        Rect activeRegion = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int xx = activeRegion.width() / 2;
        int yy = activeRegion.height() / 2;
        // Example: a 4000x3000 active array at zoom 2 gives centre (2000, 1500) and half sizes
        // 1000 and 750, so area is (1000, 750, 3000, 2250), the crop that digital zoom shows.
        int widthR = (int) ((0.5f * activeRegion.width()) / zoom);
        int heightR = (int) ((0.5f * activeRegion.height()) / zoom);
        Rect area = new Rect(xx - widthR, yy - heightR, xx + widthR, yy + heightR);

        if (CameraLogger.enabled) {
            CameraLogger.debug("FocusMeteringAreasCalculator", "regionForNormalizedCoord : " + coord.toString() + "/" + area.toString());
        }

        float regionSizeRatio = 0.1225f;
        // Half-side of the square is 6.125% of the shorter side; for the 2000x1500 area above that
        // is (int)(0.06125 * 1500) = 91, a 182-pixel square.
        int border = (int) ((0.06125f * (float) Math.min(area.width(), area.height())));
        //将对焦点转换到 sensor 坐标系
        switch (sensorOrientation) {
            case 0: {
                break;
            }
            case 90: {
                // At 90 degrees a point (0.2, 0.3) becomes (0.3, 0.8).
                coord = new PointF(coord.y, 1 - coord.x);
                break;
            }
            case 180: {
                coord = new PointF(1 - coord.x, 1 - coord.y);
                break;
            }
            case 270: {
                coord = new PointF(1 - coord.y, coord.x);
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported Sensor Orientation");
        }

        // Scales the sensor-space point into the area, e.g. (0.5, 0.5) in (1000, 750, 3000, 2250)
        // gives (2000, 1500).
        int centerX = (int) (area.left + coord.x * area.width());
        int centerY = (int) (area.top + coord.y * area.height());

        Rect areaController = new Rect(centerX - border, centerY - border, centerX + border, centerY + border);
        // Each edge is kept inside the area, so a tap near a border gives a smaller rectangle
        // instead of one reaching outside; e.g. centerX 1050 with border 91 puts left at 959,
        // which becomes 1000.
        areaController.left = MathUtils.clamp(areaController.left, area.left, area.right);
        areaController.top = MathUtils.clamp(areaController.top, area.top, area.bottom);
        areaController.right = MathUtils.clamp(areaController.right, area.left, area.right);
        areaController.bottom = MathUtils.clamp(areaController.bottom, area.top, area.bottom);

        if (CameraLogger.enabled) {
            CameraLogger.debug("FocusMeteringAreasCalculator", "regionForNormalizedCoord : " + areaController.toString());
        }

        // The weight is (int)(1000 * 0.1225) = 122, the same for every tap.
        CropInfo cropInfoController = new CropInfo((int) (1000 * regionSizeRatio), areaController);


        List<CropInfo> cropInfoList = new ArrayList<>();
        cropInfoList.add(cropInfoController);

        // The list always holds exactly one region.
        return cropInfoList;

    }

    /**
     * Clears the session selections and returns zoom to 1; capability lists, facing, cameraId and
     * currentZoom are left as they are.
     */
    public void reset() {
        selectedPreviewSize = null;
        selectedPictureSize = null;
        meteringCallback = null;
        currentFocusMode = null;
        currentFlashMode = null;
        digitalZoom = 1;
        frameRateIndex = 0;
        selectedFpsRange = null;
    }

    @Override
    public String getFacing() {
        return facing;
    }

    @Override
    public AspectRatio getCurrentMode() {
        // Returns what setCurrentMode stored, or null after reset or before any call.
        return meteringCallback;
    }

    @Override
    public PictureSize getPictureSize() {
        return selectedPictureSize;
    }

    @Override
    public boolean isFlashSupported() {
        return flashSupported;
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

    @Override
    public void setCurrentMode(AspectRatio aspectRatio) {
        meteringCallback = aspectRatio;
    }

    /**
     * Orders sizes by width times height, smallest first; equal areas compare as 0, and since
     * Collections.sort is stable they keep their original order.
     */
    public static class AreaComparator implements Comparator<Size2>, Serializable {

        @Override
        public int compare(Size2 lhs, Size2 rhs) {
            return lhs.width * lhs.height - rhs.width * rhs.height;
        }
    }

    @Override
    public List<String> getFocusModes() {
        // Returns the internal list itself, so changes by a caller are seen by this object.
        return focusModes;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public boolean isZoomSupported() {
        return zoomSupported;
    }

    @Override
    public String getFocusMode() {
        return currentFocusMode;
    }

    @Override
    public boolean isInitialized() {
        return smoothZoomEnabled;
    }

    @Override
    public float getExposureCompensation() {
        return currentZoom;
    }

    @Override
    public boolean isMeteringSupported() {
        return exposureAreaSupported;
    }

    @Override
    public int getOrientation() {
        return sensorOrientation;
    }

    @Override
    public PreviewSize getPreviewSize() {
        return selectedPreviewSize;
    }

    @Override
    public List<PreviewSize> getPreviewSizes() {
        return previewSizes;
    }

    @Override
    public float getZoom() {
        return digitalZoom;
    }

    @Override
    public boolean isAutoFocusSupported() {
        return afAutoMode;
    }

    @Override
    public boolean isAutoExposureLockSupported() {
        return aeLockSupported;
    }

    @Override
    public List<int[]> getPreviewFpsRanges() {
        return fpsRanges;
    }

    @Override
    public List<PictureSize> getPictureSizes() {
        return pictureSizes;
    }

    @Override
    public String getFlashMode() {
        return currentFlashMode;
    }

    @Override
    public boolean isFocusSupported() {
        return focusAreaSupported;
    }

    @Override
    public List<String> getFlashModes() {
        return flashModes;
    }

    /**
     * Filled by readCharacteristics; each array or range stays null when its key is absent or its
     * read fails.
     */
    public int[] availableControlModes;
    public int[] availableSceneModes;
    public int[] awbAvailableModes;
    public Range<Integer> sensitivityRange = null;
    public Range<Long> exposureTimeRange = null;

    public Float minFocusDistance;
    /**
     * Maps each high-speed FPS range to its video sizes sorted by ascending area.
     */
    public Map<Range<Integer>, List<PreviewSize>> highSpeedSizesByFps = new HashMap<>();

    /**
     * The sensitivity, exposure-time and high-speed reads each sit in their own try, so a failure
     * in one does not skip the others; the AWB, focus-distance, control-mode and scene-mode reads
     * are not wrapped, and their exceptions reach the constructor, which logs them.
     */
    public final void readCharacteristics(CameraCharacteristics cameraCharacteristics) {
        try {
            sensitivityRange = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        } catch (Exception e) {
            CameraLogger.errorThrowable("CameraInfoImpl2", e);
        }
        try {
            exposureTimeRange = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        } catch (Exception e) {
            CameraLogger.errorThrowable("CameraInfoImpl2", e);
        }
        awbAvailableModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
        minFocusDistance = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);

        try {
            StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamConfigurationMap != null) {
                Range<Integer>[] highSpeedVideoFpsRanges = streamConfigurationMap.getHighSpeedVideoFpsRanges();
                // A null array from the map gives a length of 0, so the loop is skipped.
                int fpsLength = highSpeedVideoFpsRanges == null ? 0 : highSpeedVideoFpsRanges.length;

                for (int i = 0; i < fpsLength; i++) {
                    Range<Integer> sizeRange = highSpeedVideoFpsRanges[i];
                    Size[] highSpeedVideoSizesFor = streamConfigurationMap.getHighSpeedVideoSizesFor(sizeRange);
                    // A null size array gives an empty list, which is still stored under its FPS
                    // range.
                    int length = highSpeedVideoSizesFor == null ? 0 : highSpeedVideoSizesFor.length;
                    List<PreviewSize> sizes = new ArrayList<>(length);
                    for (int index = 0; index < length; index++) {
                        Size s = highSpeedVideoSizesFor[index];
                        sizes.add(new PreviewSize(s.getWidth(), s.getHeight()));
                    }
                    if (sizes.size() > 0) {
                        Collections.sort(sizes, new AreaComparator());
                    }
                    // Ranges repeated in the array overwrite the earlier entry in the map.
                    highSpeedSizesByFps.put(sizeRange, sizes);
                }
            }
        } catch (Exception e) {
            CameraLogger.errorThrowable("CameraInfoImpl2", e);
        }

        // CONTROL_AVAILABLE_MODES exists from API 23 on; below that availableControlModes stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            availableControlModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_MODES);
        }
        availableSceneModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
    }

}
