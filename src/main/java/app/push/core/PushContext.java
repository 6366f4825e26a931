/*
 * Holds process-wide push state: the application context, one lazily started background
 * HandlerThread, and the rule for where token marker files live.
 */
package app.push.core;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;

import java.io.File;

public class PushContext {

    public static volatile HandlerThread workThread;

    public static volatile Context appContext;

    /**
     * Double-checked lazy start. The first caller creates and starts the thread under the class
     * lock, and volatile makes the started thread visible to other threads, so this method starts
     * at most one thread.
     */
    public static HandlerThread getWorkThread() {
        if (workThread == null) {
            synchronized (PushContext.class) {
                if (workThread == null) {
                    HandlerThread thread = new HandlerThread("pushkit_work");
                    thread.start();
                    workThread = thread;
                }
            }
        }
        return workThread;
    }

    /**
     * From Android Q on, the path is the app's external "token" files directory plus
     * "/.push/.thor_history". On older versions, or when that directory is unavailable, the fixed
     * shared-storage path is returned.
     */
    public static String getTokenDirectory(Context context) {
        String tokenDir = "/sdcard/.push/.thor_history";
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            File externalDir = context.getExternalFilesDir("token");
            if (externalDir != null) {
                tokenDir = externalDir.getAbsolutePath() + "/.push/.thor_history";
            }
        }
        return tokenDir;
    }

}
