/*
 * Runs work on the Android main thread. Called from the main thread, the task runs at once inline;
 * from any other thread, it is queued on the main looper.
 */
package i.a.c.g.a.camera.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable action) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            action.run();
            return;
        }
        mainHandler.post(action);
    }
}
