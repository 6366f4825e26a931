/*
 * Writes to the Android log only while the static debugEnabled flag is true, which it is not by
 * default. Every message goes under one shared tag, with the caller's tag in brackets in front of
 * the message.
 */
package app.upload.util;

import android.util.Log;

public class MtLog {
    public static boolean debugEnabled;

    public MtLog() {
    }

    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e("MtUploadSDK", "[" + tag + "] " + msg);
        }

    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d("MtUploadSDK", "[" + tag + "] " + msg);
        }

    }

    public static void logThrowable(String tag, Throwable throwable) {
        if (debugEnabled) {
            if (null == throwable) {
                Log.e("MtUploadSDK", "[" + tag + "] " + "noMsg");
            } else {
                // A throwable is logged with a fixed placeholder message plus its stack trace, not
                // its own message.
                Log.e("MtUploadSDK", "[" + tag + "] " + "noMsg", throwable);
            }
        }

    }
}
