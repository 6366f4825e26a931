/*
 * Process-wide, thread-safe string map of device facts, plus a static flag.
 */
package camera.sdk.device;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfoStore {
    public final static ConcurrentHashMap<String, String> infoMap = new ConcurrentHashMap<>(8);

    public static boolean enabled;
}
