/*
 * Reports whether an activity can still be used: true only when it is neither finishing nor
 * destroyed.
 */
package app.device.util;

import android.app.Activity;

public class ActivityUtil {

    public static volatile ActivityUtil instance;

    public static boolean isActivityAlive(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            return true;
        }

        return false;
    }
}
