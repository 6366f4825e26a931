/*
 * Carries an error code and message, together with the recorder, as a task that the encoder
 * listener posts to the main handler.
 */
package app.media.hardware.recorder;

public class ErrorRunnable implements Runnable {
    public final HardwareVideoRecorder owner;
    public final int errorCode;
    public final String errorMessage;

    public ErrorRunnable(HardwareVideoRecorder owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {

    }
}
