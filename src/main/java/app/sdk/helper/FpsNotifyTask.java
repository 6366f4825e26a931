/*
 * Delivers the counter's latest fps to its listener on whichever thread runs it.
 */
package app.sdk.helper;

public class FpsNotifyTask implements Runnable {
    public final FpsCounter counter;

    public FpsNotifyTask(FpsCounter counter) {
        this.counter = counter;
    }

    @Override
    public void run() {
        // The listener must be non-null here; the only poster checks this before posting.
        counter.listener.onFps(counter.fps);
    }
}
