/*
 * Re-sends the owner's current capture request as the repeating request on its capture session.
 */
package camera.capture.request;

import i.a.c.g.a.camera.util.CameraLogger;

public class RepeatingRequestTask implements Runnable {

    public final Camera2Impl owner;

    public final String tag;
    @Override
    public void run() {
        try {
            owner.captureSession.setRepeatingRequest(1,owner.captureRequest);
        } catch (Exception e) {
            // A failure is swallowed, and is logged with the action tag only when logging is
            // enabled.
            if (CameraLogger.enabled) {
                CameraLogger.error(owner.tag,"setRepeatingRequest Exception In Action : "+tag);
                CameraLogger.errorThrowable(owner.tag, e);
            }
        }
    }

    public RepeatingRequestTask(Camera2Impl owner,String action) {
        this.owner = owner;
        this.tag=action;
    }
}
