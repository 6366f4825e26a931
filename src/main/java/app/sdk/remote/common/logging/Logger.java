/*
 * Wraps android.util.Log with a tag fixed at construction: d logs at debug level, and w logs at
 * warning level with the throwable attached.
 */
package app.sdk.remote.common.logging;

import android.util.Log;

/** The remote components' log, under one tag. */
public final class Logger {

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void w(String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
