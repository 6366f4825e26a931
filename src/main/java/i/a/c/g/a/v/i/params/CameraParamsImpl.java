/*
 * Reads facing, aspect ratio and flash mode from the current CameraCapabilities. While no camera
 * is set, each getter returns null and logs an error in debug mode.
 */
package i.a.c.g.a.v.i.params;

import app.camera.base.CameraApi.SettingsBuilder;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import i.a.c.g.a.camera.util.CameraLogger;

public class CameraParamsImpl implements CameraParams {
    public SettingsBuilder config;
    /**
     * Null means the camera is not open, and callers must then handle the null that every getter
     * returns.
     */
    public CameraCapabilities camera;

    @Override
    public String getFacing() {
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTCameraParamsImpl", "getFacing fail,camera not open");
            }
            return null;
        }
        return camera.getFacing();
    }

    @Override
    public AspectRatio getAspectRatio() {
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTCameraParamsImpl", "getCurrentAspectRatio fail,camera not open");
            }
            return null;
        }
        return camera.getAspectRatio();
    }

    /**
     * Not part of CameraParams, so callers need this concrete type to read the flash mode.
     */
    public String getFlashMode() {
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTCameraParamsImpl", "getCurrentFlashMode fail,camera not open");
            }
            return null;
        }
        return camera.getFlashMode();
    }
}
