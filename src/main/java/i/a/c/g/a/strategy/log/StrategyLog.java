/*
 * Logging wrapper for strategy code, gated by its own enabled flag. It nests the bracketed tag
 * into the message and passes it to CameraLogger under the tag StrategyKey. Output therefore needs
 * this flag set, and, for every method except error, CameraLogger.enabled as well.
 */
package i.a.c.g.a.strategy.log;

import i.a.c.g.a.camera.util.CameraLogger;

public class StrategyLog {
    public static boolean enabled =  false;

    public static void error(String TAG, String msg) {
        if (enabled) {
            // Example: TAG "Size" and msg "x" reach the log as "[StrategyKey] [Size] x".
            String newMsg = "[" + TAG + "] " + msg;
            CameraLogger.error("StrategyKey", newMsg);
        }
    }

    public static void errorWithThrowable(String TAG, String msg, Throwable throwable) {
        if (enabled) {
            String newMsg = "[" + TAG + "] " + msg;
            CameraLogger.errorWithThrowable("StrategyKey", newMsg, throwable);
        }
    }

    public static void errorThrowable(String TAG, Throwable throwable) {
        if (enabled) {
            // Goes through CameraLogger.errorWithThrowable, with the bare bracketed tag as the
            // message.
            String newMsg = "[" + TAG + "] ";
            CameraLogger.errorWithThrowable("StrategyKey", newMsg, throwable);
        }
    }

    public static void debug(String TAG, String msg) {
        if (enabled) {
            String newMsg = "[" + TAG + "] " + msg;
            CameraLogger.debug("StrategyKey", newMsg);
        }
    }
}
