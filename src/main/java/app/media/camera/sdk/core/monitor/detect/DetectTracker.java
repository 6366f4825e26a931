package app.media.camera.sdk.core.monitor.detect;

/**
 * Counts the frames that the AI engine was run on and keeps the time of the last run.
 */
public final class DetectTracker {
    public static volatile long detectCount;
    public static volatile long lastDetectStart;

    private DetectTracker() {
    }

    public static void onDetectStart() {
        detectCount++;
        lastDetectStart = System.nanoTime();
    }
}
