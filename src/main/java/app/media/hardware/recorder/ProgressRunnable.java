/*
 * Main-thread task that passes one progress value, already divided by 1000, to the recorder's
 * listener.
 */
package app.media.hardware.recorder;

public class ProgressRunnable implements Runnable {
    public final HardwareVideoRecorder owner;
    public final long timestampSec;

    @Override
    public void run() {
        owner.listener.onTimestamp(timestampSec);
    }

    public ProgressRunnable(HardwareVideoRecorder owner, long timestampSec) {
        this.owner = owner;
        this.timestampSec = timestampSec;
    }
}
