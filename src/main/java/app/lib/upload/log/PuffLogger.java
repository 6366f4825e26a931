package app.lib.upload.log;

import android.util.Log;

/**
 * Log of the uploader, under the tag "Puff". Debug lines take a format and its arguments.
 */
public final class PuffLogger {

    public static final String TAG = "Puff";

    public static void logDebug(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
