/*
 * Opens android.hardware.Camera for the owner's cameraId and records the result on the owner. It
 * does nothing if the owner already holds a camera or the id is empty, retries Camera.open once,
 * then looks up the matching config and reads the camera parameters. Success notifies the owner
 * with that config. A null camera or null parameters, or any exception, goes to
 * CameraImpl.handleOpenFailure, unless the owner's isOpenRequested flag is set, in which case the
 * failure is only logged.
 */
package app.camera.base;

import android.hardware.Camera;
import android.text.TextUtils;

import i.a.c.g.a.camera.util.CameraLogger;

public class OpenCameraTask implements Runnable {
    public final CameraImpl owner;
    public final String cameraId;

    public OpenCameraTask(CameraImpl cameraApi, String cameraId) {
        this.owner = cameraApi;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        try {
            if (owner.camera != null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(owner.tag, "You must close current camera before open a new camera.");
                }
                return;
            }

            if (TextUtils.isEmpty(cameraId)) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(owner.tag, "Camera id must not be null or empty on open camera.");
                }
                return;
            }

            owner.isPreviewReady = false;

            // 打开失败时重试一次
            try {
                // The id must be an integer string; a non-numeric id throws on both attempts and
                // ends in the outer catch.
                owner.camera = Camera.open(Integer.parseInt(cameraId));
            } catch (Exception e) {
                // This is the only retry; if it throws too, the outer catch handles it like any
                // other failure.
                owner.camera = Camera.open(Integer.parseInt(cameraId));
            }

            owner.primaryConfig = owner.findConfigByName(cameraId);

            final Camera.Parameters params = owner.getCameraParameters();

            if (owner.camera != null && params != null) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(owner.tag, "Camera has been opened success.");
                }
                owner.notifyConfigChanged(owner.primaryConfig);
            } else {
                if (CameraLogger.enabled) {
                    CameraLogger.error(owner.tag, "Failed to open camera for camera parameters is null.");
                }
                if (owner.isOpenRequested) {
                    return;
                }

                CameraImpl.handleOpenFailure(owner, "OPEN_CAMERA_ERROR");
            }
        } catch (Exception e) {
            if (CameraLogger.enabled) {
                CameraLogger.errorWithThrowable(owner.tag, "Failed to open camera for " + e.getMessage(), e);
            }
            if (owner.isOpenRequested) {
                return;
            }

            CameraImpl.handleOpenFailure(owner, "OPEN_CAMERA_ERROR");
        }
    }
}
