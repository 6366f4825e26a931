package host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The Android host gives every process a default uncaught-exception handler; the JVM that runs the
 * tests has none. The manifest's Application (Tinker's shell) hands crashes on to the default
 * handler, so the test run gets one as the host has it, which reports the crash as the JVM does
 * when it has none.
 */
public final class DefaultCrashHandler extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                error.printStackTrace();
            });
        }
    }
}
