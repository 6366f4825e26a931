/*
 * Handles the driver's auto-focus answer for one FocusController.setFocusCallback cycle. It
 * removes the pending timeout task from the camera handler and clears pendingTimeout, so the
 * three-second fallback does not also fire. It then passes the driver's success flag to the
 * caller's FocusApplyCallback.
 */
package app.camera.base;

import android.hardware.Camera;

import app.camera.facefocus.CameraFocusControl;

public class AutoFocusCallback implements Camera.AutoFocusCallback {

    private final CameraFocusControl.FocusApplyCallback callback;
    private final FocusController focusManager;

    public AutoFocusCallback(FocusController manager, CameraFocusControl.FocusApplyCallback cb) {
        this.focusManager = manager;
        this.callback = cb;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        FocusController manager = this.focusManager;
        Runnable target = manager.pendingTimeout;
        if (target != null) {
            manager.cameraImpl.cameraHandler.removeCallbacks(target);
        }
        manager.pendingTimeout = null;
        callback.onFocusResult(success);
    }
}
