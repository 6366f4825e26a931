/*
 * Writes lines to Android Logcat under a tag prefixed with [TeemoLog]-, mapping levels 3 to 6 onto
 * debug, info, warn and error.
 */
package app.log;

import android.util.Log;

/**
 * 保存日志到logcat
 */
public class LogcatLogger implements Logger {

    /**
     * The default of 7 is above every handled level, so nothing is written until it is lowered.
     */
    public static int minLevel = 7;

    @Override
    public void log(int level, String tag, String message) {

        if (level < minLevel) {
            return;
        }

        switch (level) {
            case 3:
                Log.d("[TeemoLog]-" + tag, message);
                break;
            case 4:
                Log.i("[TeemoLog]-" + tag, message);
                break;
            case 5:
                Log.w("[TeemoLog]-" + tag, message);
                break;
            case 6:
                Log.e("[TeemoLog]-" + tag, message);
                break;
        }
    }

    @Override
    public int getLevel() {
        return minLevel;
    }
}
