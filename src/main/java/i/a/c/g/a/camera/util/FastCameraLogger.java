/*
 * Debug-only logger with its own Doggy instance and its own enabled flag, independent of
 * CameraLogger.enabled. It writes bracketed-tag messages under MTCameraSDKF.
 */
package i.a.c.g.a.camera.util;

import com.renvozo.library.optimus.log.Doggy;
import com.renvozo.library.optimus.log.SysLog;

public class FastCameraLogger {
    public static final Doggy logger = new Doggy(new SysLog());

    public static boolean enabled =  false;
    public static void debug(String TAG, String msg) {
        if (enabled) {
            String newMsg = "[" + TAG + "] " + msg;
            logger.d("MTCameraSDKF", newMsg);
        }
    }
}
