/*
 * Starts a dedicated background thread with its own looper and exposes a Handler that posts work
 * to that thread.
 */
package puff.upload;

import android.os.Handler;
import android.os.HandlerThread;

@SuppressWarnings("all")
public class AsyncHandler {
    public static AsyncHandler instance;
    public final Handler handler;

    public AsyncHandler() {
        HandlerThread t = new HandlerThread("Puff-thread-async", 5);
        t.start();
        handler = new Handler(t.getLooper());
    }
}
