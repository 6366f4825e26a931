package app.lib.upload.log;

import android.util.Log;

import app.upload2.client.PuffClientFactory;

/**
 * Log of the uploader, under the tag "Puff". Debug lines take a format and its arguments. The
 * uploader's classes log here under whichever of its names they import.
 */
public final class PuffLogger {

    public static final String TAG = "Puff";

    /** Gets uploads their tokens; PuffUploader sets it. */
    public static PuffClientFactory clientFactory;

    public static void logDebug(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void debug(String format, Object... args) {
        logDebug(format, args);
    }

    public static void logThrowable(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        logThrowable(e);
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(Throwable e) {
        logThrowable(e);
    }

    /** priority is one of android.util.Log's levels (5 = WARN). */
    public static void log(int priority, Throwable e, String message) {
        Log.println(priority, TAG, message + '\n' + Log.getStackTraceString(e));
    }
}
