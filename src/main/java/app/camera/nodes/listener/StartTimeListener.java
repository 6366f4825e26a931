package app.camera.nodes.listener;

/**
 * A hub node told the time (System.nanoTime) at which its hub's builder was made.
 */
public interface StartTimeListener {
    void onStartTime(long startTime);
}
