package app.push.core.device;

/**
 * Process-wide answers of the push probes: whether the OPPO push service (lastDeviceCode) and the
 * vivo push platform (lastPlatformCode) are supported; -1 not probed yet, 1 yes, 0 no.
 */
public final class DeviceInfo {

    public static volatile int lastDeviceCode = -1;
    public static volatile int lastPlatformCode = -1;
}
