/*
 * Typed keys for the JSON stores. Each key pairs a stored name with a default and a value class,
 * and StorageManager uses that class to pick the typed getter or putter. A key's shared flag makes
 * StorageManager.put also write to shared storage. Separately, the static sharedKeys set decides
 * which names the overlay merge copies from the shared file into main storage.
 */
package i.a.c.d.u.storage;

import java.util.HashSet;

public class PrefsKey<Type> {
    public String name;
    public boolean shared;
    public Type defaultValue;
    public Class<Type> valueType;
    /**
     * Must be declared above the key constants. Static fields initialize in textual order, and a
     * shared key's constructor adds to this set during its own initialization.
     */
    public static final HashSet<String> sharedKeys = new HashSet<>(2);

    public static final PrefsKey<String> GID                   = new PrefsKey<>("GID", false, null, String.class);
    /**
     * Records the shared storage's PREFS_VERSION at the last merge into main storage;
     * StorageManager compares it at start to spot changes made while the app was closed.
     */
    public static final PrefsKey<Long>   prefsVersionShared    = new PrefsKey<>("PREFS_V_SHARED", false, 0L, Long.class);
    public static final PrefsKey<String> imei                  = new PrefsKey<>("D_IMEI", false, null, String.class);
    public static final PrefsKey<String> imei2                 = new PrefsKey<>("D_IMEI_2", false, null, String.class);
    public static final PrefsKey<String> iccId                 = new PrefsKey<>("D_ICC_ID", false, null, String.class);
    public static final PrefsKey<String> mac                   = new PrefsKey<>("D_MAC", false, null, String.class);
    public static final PrefsKey<String> androidId             = new PrefsKey<>("D_ANDROID_ID", false, null, String.class);
    public static final PrefsKey<String> gUuid                 = new PrefsKey<>("D_G_UUID", false, null, String.class);
    public static final PrefsKey<String> androidUpdateCount    = new PrefsKey<>("N_ANDROID_UPDATE_COUNT", false, null, String.class);
    /**
     * Unlike the null-default keys, a missing value here reads back as "", not null.
     */
    public static final PrefsKey<String> switcher              = new PrefsKey<>("SWITCHER", false, "", String.class);
    public static final PrefsKey<Long>   lastTimeGetApps       = new PrefsKey<>("LAST_TIME_GET_APPS", false, 0L, Long.class);
    public static final PrefsKey<Long>   lastTimeLaunchStarted = new PrefsKey<>("LAST_TIME_LAUNCH_STARTED", false, 0L, Long.class);
    public static final PrefsKey<String> cloudControl          = new PrefsKey<>("CLOUD_CONTROL", false, "", String.class);
    public static final PrefsKey<String> emergencyCloudControl = new PrefsKey<>("EMERGENCY_CLOUD_CONTROL", false, "", String.class);
    /** The location switch's cloud configuration (Base64 JSON with gps_switch). */
    public static final PrefsKey<String> locationConfig        = new PrefsKey<>("LOCATION_CONFIG", false, "", String.class);
    public static final PrefsKey<String> oImei                 = new PrefsKey<>("O_IMEI", false, null, String.class);
    public static final PrefsKey<String> oIccId                = new PrefsKey<>("O_ICC_ID", false, null, String.class);
    public static final PrefsKey<String> oAndroidId            = new PrefsKey<>("O_ANDROID_ID", false, null, String.class);
    public static final PrefsKey<String> oAds                  = new PrefsKey<>("O_ADS", false, null, String.class);

    public static final PrefsKey<Boolean> isMigratedBefore3 = new PrefsKey<>("IS_MIGRATED_BEFORE_3", false, false, Boolean.class);


    public static final PrefsKey<String> deviceIdOaid = new PrefsKey<>("DEVICE_ID_OAID", false, null, String.class);
    /**
     * The only key declared shared here, so put writes it to both stores and the overlay merge
     * copies it back from the shared file.
     */
    public static final PrefsKey<String> deviceIdVaid = new PrefsKey<>("DEVICE_ID_VAID", true, null, String.class);
    public static final PrefsKey<String> deviceIdAaid = new PrefsKey<>("DEVICE_ID_AAID", false, null, String.class);
    public static final PrefsKey<String> deviceIdAdvertisingId = new PrefsKey<>("DEVICE_ID_ADVERTISINGID", false, null, String.class);

    static {
        // Added to the merge set directly, with no PrefsKey declared for it in this class.
        sharedKeys.add("DEVICE_ID_UDID");
    }

    /**
     * valueType must be String, Integer, Long or Boolean, because StorageManager.get and put throw
     * for any other class.
     */
    public PrefsKey(String name, boolean shared, Type defaultValue, Class<Type> valueType) {
        this.name = name;
        this.shared = shared;
        this.defaultValue = defaultValue;
        this.valueType = valueType;
        if (shared) {
            sharedKeys.add(name);
        }
    }

}
