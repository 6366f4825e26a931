package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.ArrayList;
import java.util.List;

import app.camera.device.FlashModeMaps;
import app.camera.device.FocusModeMaps;

/**
 * One camera of the device: what Camera.CameraInfo tells (id, facing, sensor orientation), what its
 * parameters support, and the values currently applied to it (null while unset or closed).
 */
public class CameraInfoImpl implements MTCamera.CameraContext {
    public final String cameraId;
    public final MTCamera.Facing facing;
    /** Sensor orientation in degrees. */
    public final int orientation;
    public int displayOrientation;
    public boolean focusAreaSupported;
    public boolean meteringAreaSupported;
    public boolean flashSupported;
    public List<MTCamera.FlashMode> flashModes = new ArrayList<>();
    public List<MTCamera.FocusMode> focusModes = new ArrayList<>();
    public List<MTCamera.PreviewSize> previewSizes = new ArrayList<>();
    public List<MTCamera.PictureSize> pictureSizes = new ArrayList<>();
    public Camera.Parameters parameters;

    public MTCamera.FlashMode flashMode;
    public MTCamera.FocusMode focusMode;
    public MTCamera.PreviewSize previewSize;
    public MTCamera.PictureSize pictureSize;
    public MTCamera.AspectRatio aspectRatio;
    public int pictureRotation;

    public CameraInfoImpl(int cameraId, Camera.CameraInfo cameraInfo) {
        this.cameraId = String.valueOf(cameraId);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            facing = MTCamera.Facing.FRONT;
        } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            facing = MTCamera.Facing.BACK;
        } else {
            facing = MTCamera.Facing.EXTERNAL;
        }
        orientation = cameraInfo.orientation;
    }

    /**
     * Reads what the opened camera supports from its parameters. Modes without an SDK name are
     * left out.
     */
    public void updateParameters(Camera.Parameters parameters) {
        this.parameters = parameters;
        List<MTCamera.FlashMode> flash = new ArrayList<>();
        List<String> flashNames = parameters.getSupportedFlashModes();
        if (flashNames != null) {
            for (String name : flashNames) {
                MTCamera.FlashMode mode = FlashModeMaps.fromNameMap.get(name);
                if (mode != null) {
                    flash.add(mode);
                }
            }
        }
        flashModes = flash;
        flashSupported = flash.contains(MTCamera.FlashMode.TORCH) || flash.contains(MTCamera.FlashMode.ON);

        List<MTCamera.FocusMode> focus = new ArrayList<>();
        List<String> focusNames = parameters.getSupportedFocusModes();
        if (focusNames != null) {
            for (String name : focusNames) {
                MTCamera.FocusMode mode = FocusModeMaps.fromName(name);
                if (mode != null) {
                    focus.add(mode);
                }
            }
        }
        focusModes = focus;
        focusAreaSupported = parameters.getMaxNumFocusAreas() > 0;
        meteringAreaSupported = parameters.getMaxNumMeteringAreas() > 0;

        List<MTCamera.PreviewSize> previews = new ArrayList<>();
        List<Camera.Size> previewList = parameters.getSupportedPreviewSizes();
        if (previewList != null) {
            for (Camera.Size size : previewList) {
                previews.add(new MTCamera.PreviewSize(size.width, size.height));
            }
        }
        previewSizes = previews;

        List<MTCamera.PictureSize> pictures = new ArrayList<>();
        List<Camera.Size> pictureList = parameters.getSupportedPictureSizes();
        if (pictureList != null) {
            for (Camera.Size size : pictureList) {
                pictures.add(new MTCamera.PictureSize(size.width, size.height));
            }
        }
        pictureSizes = pictures;
    }

    @Override
    public String toString() {
        return "CameraInfo{id=" + cameraId + ", facing=" + facing + ", orientation=" + orientation
                + ", previewSize=" + previewSize + ", pictureSize=" + pictureSize + "}";
    }
}
