/*
 * Debug tracing that forwards to CameraLogger.debug with a prefixed tag, but only while its own
 * enabled flag is set.
 */
package i.a.c.g.a.camera.util;

public class BusyLogger {
    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if (enabled ) {
            CameraLogger.debug("[BusyLogger]" + tag, msg);
        }
    }

    /**
     * Reports true only when both this flag and CameraLogger.enabled are set.
     */
    public static boolean isEnabled() {
        return enabled && CameraLogger.enabled;
    }
}
