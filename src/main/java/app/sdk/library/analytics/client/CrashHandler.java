package app.sdk.library.analytics.client;

import android.util.Log;

/**
 * The analytics' handler of uncaught exceptions: logs the crash, then hands it to the handler
 * that was the default before, so the process ends as it would have.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("Teemo", "uncaught exception in " + thread.getName(), error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
