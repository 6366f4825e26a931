/*
 * Receives an integer progress value through a single callback.
 */
package app.event3;

public interface ProgressListener {
    void onProgress(int progress);
}
