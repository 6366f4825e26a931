package app.media.ar.device;

/**
 * Device flags. isBlockedModel stays null until a check stores a result, and volatile makes that
 * write visible to other threads.
 */
public class DeviceQuirks {
    public static String[] blockedModels = new String[]{"Letv X500"};
    public static volatile Boolean isBlockedModel;
}
