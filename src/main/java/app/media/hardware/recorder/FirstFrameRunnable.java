/*
 * Main-thread task posted when the encoder reports its first frame. Under the recorder's lock it
 * marks the frame as available, then performs a stop that was deferred through pendingStop and
 * clears that flag.
 */
package app.media.hardware.recorder;

import i.a.c.g.a.camera.util.CameraLogger;

public class FirstFrameRunnable implements Runnable {
    public final HardwareVideoRecorder owner;

    public FirstFrameRunnable(HardwareVideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(HardwareVideoRecorder.TAG, "On first video frame available.");
            }
            owner.firstFrameAvailable = true;
            if (owner.pendingStop) {
                owner.stopRecord();
                owner.pendingStop = false;
            }
        }
    }
}
