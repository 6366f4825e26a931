/*
 * Stand-in for the AMap location SDK's error log (no registry serves the SDK): logs the failure
 * under its class and method tags.
 */
package app.net;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable error, String className, String methodName) {
        Log.w("ErrorLogger", className + "." + methodName, error);
    }
}
