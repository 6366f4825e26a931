package app.camera.log;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * Focus and metering debug output. The callers test debug themselves before building costly
 * messages; every method here writes through CameraLogger under the caller's tag.
 */
public class DebugHelper {
    public static boolean debug = false;

    public static void log(String tag, String msg) {
        if (debug) {
            CameraLogger.debug(tag, msg);
        }
    }

    public static void logw(String tag, String msg) {
        if (debug) {
            CameraLogger.warn(tag, msg);
        }
    }

    public static void loge(String tag, String msg) {
        CameraLogger.error(tag, msg);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        CameraLogger.errorThrowable(tag, throwable);
    }
}
