/*
 * Runnable for one retry of opening the camera, counting attempts in camera.cachedState. While
 * appInteractionMode is on and active is false, each run raises the count. Unless the count
 * exceeds 10, or the controller is busy while the camera is ready and switching aspect ratio, it
 * then calls onStartCamera. Any run outside that state resets the count to 0.
 */
package app.camera.impl;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 若摄像头打开失败的重试
 */
public class CameraRetryOpenTask implements Runnable {

    public final CameraImpl camera;

    public CameraRetryOpenTask(CameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "handle retry open camera");
        }
        // cachedState serves as the retry counter here. Leaving interactive mode, or finding
        // mActive set, falls through to resetting the count to 0 below.
        if (this.camera.appInteractionMode) {
            if (this.camera.active) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraImpl", "retry cancel,the current page has been stopped");
                }
            } else {
                // Example: count 9 becomes 10, so appInteractionMode is cleared, yet this attempt
                // still goes ahead. The next run then takes the non-interactive path and resets
                // the count to 0.
                this.camera.cachedState = this.camera.cachedState + 1;
                if (this.camera.cachedState == 10) {
                    this.camera.appInteractionMode = false;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "last retry open camera");
                    }
                }
                if (this.camera.cachedState > 10) {
                    this.camera.appInteractionMode = false;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "camera is disable, stop retry");
                        return;
                    }
                    return;
                } else if (this.camera.controller.isBusy() && this.camera.isCameraReady() && this.camera.aspectRatioSwitching.get()) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "camera is processing");
                        return;
                    }
                    return;
                } else {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "try open camera count:" + this.camera.cachedState);
                    }
                    this.camera.onStartCamera();
                    return;
                }
            }
        } else if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "the current mode is not the interactive mode between apps");
        }
        this.camera.cachedState = 0;
    }
}
