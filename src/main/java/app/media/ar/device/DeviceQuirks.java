package app.media.ar.device;

/**
 * Device flags. gpuSupported stays null until a check stores a result, and volatile makes that
 * write visible to other threads.
 */
public class DeviceQuirks {
    public static String[] blockedDevices = new String[]{"Letv X500"};
    public static volatile Boolean gpuSupported;
}
