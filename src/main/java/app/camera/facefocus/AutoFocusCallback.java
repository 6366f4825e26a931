/*
 * Handles the result of a focus started by ShakenFocusController.triggerFocus. A success records
 * the time, notifies the listener and marks focus locked. A failure stops the focus flow and, in
 * the finally block, restores the focus mode captured when the focus began. The in-progress flag
 * is cleared on both the normal and the exception path.
 */
package app.camera.facefocus;

import app.camera.log.DebugHelper;
import camera.params.CameraCapabilities;

public class AutoFocusCallback implements CameraFocusControl.FocusApplyCallback {
    public final ShakenFocusController controller;
    public final CameraCapabilities cameraParams;
    public final String focusModeAtStart;
    public final boolean triggered;

    @Override
    public void onFocusResult(boolean success) {
        DebugHelper.log("ShakenClearFocusExposureOne", "onAutoFocus callback " + success);
        try {
            // A false result counts as failure only when the device supports focus; without focus
            // support it takes the success path and marks focus locked.
            if (!success && cameraParams.isFocusSupported()) {
                controller.stopFocusFlow();
            } else {
                // The time is stamped before the listener runs and the lock is set after it, so a
                // throwing listener leaves focusLocked unset.
                controller.lastFocusTime = System.currentTimeMillis();
                if (controller.focusStateListener != null) {
                    controller.focusStateListener.onCameraOpened();
                }
                controller.focusLocked = true;
            }
            controller.focusInProgress = false;
        } catch (Exception e) {
            controller.focusInProgress = false;
            if (DebugHelper.debug) {
                DebugHelper.logThrowable("ShakenClearFocusExposureOne", e);
            }
        } finally {
            // A failed focus restores the previous focus mode
            if (!success && cameraParams.isFocusSupported()) {
                controller.resumeFocusMode(focusModeAtStart, controller.hasFocusArea);
            }
        }
    }

    public AutoFocusCallback(ShakenFocusController controller, CameraCapabilities cameraParams, String focusMode, boolean triggered) {
        this.controller = controller;
        this.cameraParams = cameraParams;
        this.focusModeAtStart = focusMode;
        this.triggered = triggered;
    }
}
