/*
 * Stand-in for the AMap location SDK's error reporter (no registry serves the SDK): logs the
 * failure under its class and method tags.
 */
package app.net;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable error, String className, String methodName) {
        Log.w("ErrorReporter", className + "." + methodName, error);
    }
}
