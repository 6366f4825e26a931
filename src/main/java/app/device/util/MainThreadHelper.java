/*
 * Lets code on any thread run work on the Android main thread through one shared Handler that is
 * bound to the main looper and created lazily.
 */
package app.device.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {

    public volatile static Handler mainHandler;

    public static Handler getMainHandler() {
        // The check is repeated under the lock, and the field is volatile, so racing threads
        // create one Handler and all see it.
        if (mainHandler == null) {
            synchronized (MainThreadHelper.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void runOnUiThread(Runnable r) {
        // On the main thread the runnable runs at once instead of being queued.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }

    /**
     * The delay comes first here, the reverse of Handler.postDelayed, and is in milliseconds.
     */
    public static void postDelayed(long delay, Runnable runnable) {
        getMainHandler().postDelayed(runnable, delay);
    }
}
