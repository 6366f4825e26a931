/*
 * Fallback that FocusController.setFocusCallback posts on the camera handler with a 3000 ms delay.
 * If AutoFocusCallback has not removed it by then, it logs and reports success true to the same
 * FocusApplyCallback, so the caller is not left waiting.
 */
package app.camera.base;

import app.camera.facefocus.CameraFocusControl;
import i.a.c.g.a.camera.util.CameraLogger;

public class AutoFocusTimeoutTask implements Runnable {

    private final CameraFocusControl.FocusApplyCallback callback;
    private final FocusController focusManager;

    public AutoFocusTimeoutTask(FocusController manager, CameraFocusControl.FocusApplyCallback cb) {
        this.focusManager = manager;
        this.callback = cb;
    }

    @Override
    public void run() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(this.focusManager.cameraImpl.tag, "Execute custom autoFocus callback.");
        }

        callback.onFocusResult(true);
    }
}
