package app.common.util;

import android.util.Log;

/**
 * The picture-collection log. Callers check {@link #enabled} before logging; errors are logged
 * whatever it says.
 */
public final class PictureLog {

    public static boolean enabled;

    /** Logcat cuts an entry at about 4000 characters; longer text goes out in pieces. */
    private static final int MAX_LENGTH = 3000;

    private PictureLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warnException(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void printLong(String tag, String msg) {
        if (msg == null) {
            Log.i(tag, "null");
            return;
        }
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.i(tag, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }
}
