package app.logging;

import android.util.Log;

/**
 * The app's plain debug log: every message goes under one tag unless the caller names its own.
 */
public final class Logger {
    public static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
