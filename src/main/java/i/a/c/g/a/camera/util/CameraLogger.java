/*
 * Static logging front end over one shared Doggy instance. Each method wraps the tag in brackets,
 * prepends it to the message and logs the result under the fixed tag MTCameraSDK. Every level
 * except error first checks the static enabled flag.
 */
package i.a.c.g.a.camera.util;

import com.renvozo.library.optimus.log.Doggy;
import com.renvozo.library.optimus.log.SysLog;

public class CameraLogger {
    public static final Doggy logger = new Doggy(new SysLog());

    public static boolean enabled =  false;

    /**
     * Unlike the other methods here, this one ignores enabled, so errors are written even while
     * logging is off.
     */
    public static void error(String TAG, String msg) {
        // Example: TAG "Cam" and msg "open" produce the text "[Cam] open".
        String newMsg = "[" + TAG + "] " + msg;
        logger.e("MTCameraSDK", newMsg);
    }

    public static void errorWithThrowable(String TAG, String msg, Throwable throwable) {
        if (enabled) {
            String newMsg = "[" + TAG + "] " + msg;
            logger.e("MTCameraSDK", newMsg, throwable);
        }
    }

    public static void errorThrowable(String TAG, Throwable throwable) {
        if (enabled) {
            // The message is only the bracketed tag plus a space; the detail comes from the
            // throwable.
            String newMsg = "[" + TAG + "] ";
            logger.e("MTCameraSDK", newMsg, throwable);
        }
    }

    public static void debug(String TAG, String msg) {
        if (enabled) {
            String newMsg = "[" + TAG + "] " + msg;
            logger.d("MTCameraSDK", newMsg);
        }
    }

    public static void info(String TAG, String msg) {
        if (enabled) {
            String newMsg = "[" + TAG + "] " + msg;
            logger.i("MTCameraSDK", newMsg);
        }
    }

    public static void warn(String TAG, String msg) {
        if (enabled) {
            String newMsg = "[" + TAG + "] " + msg;
            logger.w("MTCameraSDK", newMsg);
        }
    }
}
