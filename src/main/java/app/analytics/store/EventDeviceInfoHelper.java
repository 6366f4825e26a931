/*
 * Builds and caches one JSON snapshot of app, device and identity data for analytics events, with
 * each sensitive field gated by privacy switches and optionally replaced by its MD5 hex.
 * getDeviceInfoJson is the entry point: its first call fills sJsonStore through
 * collectIdentityInfo, collectHardwareInfo and collectDeviceInfo and then schedules
 * DeviceInfoRefresher, while later calls refresh only the identity fields. The refresher
 * re-collects hardware data every ten seconds and device data every seventh run, holding the same
 * class lock that guards serialization. Caller-supplied values wait in sParamStore until a
 * collector copies them in, and stored identifiers pass through getOrStoreId so the first
 * non-empty value seen persists beside the live one.
 */
package app.analytics.store;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.SensitiveData;
import com.renvozo.library.analytics.sdk.content.SensitiveDataControl;
import com.renvozo.library.analytics.sdk.content.Switcher;

import app.sdk.helper.SdkHelper;
import app.core2.TeemoContext;
import device.info.BatteryUtils;
import device.info.CpuUtils;
import device.info.DeviceIds;
import device.info.DeviceInfo;
import device.info.JsonBuilder;
import device.info.NetworkUtil;
import device.info.ProcessUtils;
import device.info.SafeJsonObject;
import app.analytics.trace.TraceManager;
import app.analytics.provider.GidProvider;
import app.analytics.event.Coordinate;
import app.log.LogFacade;
import i.a.c.d.u.permission.PermissionChecker;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;
import app.task.TaskExecutor;

import java.io.File;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to provide device info json
 */
public final class EventDeviceInfoHelper {
    private static final String TAG = "EventDeviceInfoHelper";

    /**
     * Holds values pushed in by callers through putCacheValue; the collectors read its "ads",
     * "ab_info", "ab", "uid", "channel", "global_params" and "package_digits" keys. Every reader
     * casts it to SafeJsonObject, so the wrapper returned here must be one.
     */
    public static final JsonBuilder sParamStore = SdkHelper.createJsonWrapper("");
    /**
     * The snapshot that getDeviceInfoJson serializes; collectors overwrite its keys in place
     * rather than building a new object, so fields not touched by a given refresh keep their last
     * values.
     */
    public static JsonBuilder sJsonStore = new SafeJsonObject(new JSONObject());
    /**
     * Set once, inside the class lock, by the first non-GDPR call to getDeviceInfoJson; it
     * switches later calls to the identity-only refresh.
     */
    public static volatile boolean sInitialized = false;

    /**
     * When false, collectHardwareInfo and collectDeviceInfo return at once and leave their fields
     * as they were; collectIdentityInfo does not check it.
     */
    public static volatile boolean sReportEnabled = true;

    /**
     * Every member is static, so construction is refused outright.
     */
    public EventDeviceInfoHelper() {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes into the shared parameter store that collectIdentityInfo and collectHardwareInfo
     * later copy from; a value only reaches sJsonStore on the next collection pass.
     */
    public static void putCacheValue(String key, String value) {
        ((SafeJsonObject) sParamStore).putString(key, value);
    }

    /**
     * Returns null when no "ads" value has been cached yet.
     */
    public static String getAdsParam() {
        return ((SafeJsonObject) sParamStore).getString("ads", null);
    }

    /**
     * Returns a JSON string holding "imei2" when C_IMEI is allowed, and "{}" otherwise.
     */
    public static String buildImeiParams(StorageManager storage,TeemoContext teemoContext, Context context) {
        JSONObject det = new JSONObject();

        if(teemoContext.isPrivacyAllowed(PrivacyControl.C_IMEI)) {
            // Passing null as the current value makes this a pure read of the stored imei2, so
            // nothing is written back here.
            String currentImei = EventDeviceInfoHelper.getOrStoreId(storage, PrefsKey.imei2, null);

            // DeviceIds.imei is a shared cache: once it holds a non-empty value it is reused as
            // is, and the device is queried only while it is empty.
            if (TextUtils.isEmpty(DeviceIds.imei)) {
                DeviceIds.imei = currentImei;
                TeemoContext instance = TeemoContext.getInstance();
                if (instance != null && instance.isPrivacyAllowed(PrivacyControl.C_IMEI)) {
                    try {
                        // 仅在 Android Q 以下且有权限时读取
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                                && PermissionChecker.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                            // The device ID is read only below Android Q and with READ_PHONE_STATE
                            // granted; any failure is swallowed and leaves the stored value in
                            // place.
                            Object deviceId = DeviceIds.invokeTelephonyMethod(1, "getDeviceId", context);
                            if (deviceId != null) {
                                DeviceIds.imei = (String) deviceId;
                            }
                        }
                    } catch (Throwable e) {
                        // Ignore
                    }
                    // Takes whatever the cache ended up with, either the fresh device ID or the
                    // stored value copied in just above.
                    currentImei = DeviceIds.imei;
                }
            } else {
                currentImei = DeviceIds.imei;
            }
            // A null ID is reported as an empty string, so the "imei2" key is always present when
            // C_IMEI is allowed.
            if (currentImei == null) {
                currentImei = "";
            }

            synchronized(det) {
                try {
                    det.put("imei2", currentImei);
                } catch (JSONException e) {
                    SdkHelper.logJsonPutFailure("imei2",currentImei);
                }
            }
        }

        synchronized(det) {
            return det.toString();
        }
    }


    /**
     * Returns string for device info json instance
     *
     * @return string for device info json
     */
    public static String getDeviceInfoJson() {
        // With GDPR enabled nothing is collected or scheduled, and the result is an empty string.
        if (TeemoContext.getInstance().gdprEnabled) {
            // GDPR模式下不采集设备信息
            return "";
        } else {
            synchronized (EventDeviceInfoHelper.class) {
                // After the first call only the identity fields are refreshed here; hardware and
                // device fields are refreshed by DeviceInfoRefresher.
                if (sInitialized) {
                    collectIdentityInfo();
                } else {
                    // The flag is set before collecting, under the class lock, so a concurrent
                    // first call cannot start a second full collection.
                    sInitialized = true;
                    collectIdentityInfo();
                    collectHardwareInfo();
                    collectDeviceInfo();

                    // 延迟更新
                    if (!DeviceInfoRefresher.sScheduled) {
                        // The sScheduled check and the set below both run under the class lock, so
                        // at most one refresher chain is started from here.
                        TaskExecutor.INSTANCE.schedule(DeviceInfoRefresher.INSTANCE,
                                DeviceInfoRefresher.DELAY);
                        DeviceInfoRefresher.sScheduled = true;
                    }
                }
            }


            // Serialization takes the class lock again, so a refresh is never seen half done, and
            // the store's own lock through its toString. Any exception yields "".
            try {
                synchronized (EventDeviceInfoHelper.class) {
                    return sJsonStore.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    public static String buildOsInfo(TeemoContext teemoContext) {

        // Returns "" when there is no context or C_HARDWARE_ACCESSORIES is not allowed; otherwise
        // it returns a JSON string that always has "android_version".
        if(teemoContext != null && teemoContext.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES)) {
            JSONObject det = new JSONObject();
            boolean isHarmonyOs = false;
            // The platform check is whether this class can be loaded; a ClassNotFoundException
            // leaves the flag false.
            try {
                Class.forName("ohos.utils.system.SystemCapability");
                isHarmonyOs = true;
            } catch (Exception e) {
                // Not HarmonyOS
            }

            if (isHarmonyOs) {
                synchronized(det) {
                    try {
                        det.put("os_type", "harmony");
                    } catch (JSONException e) {
                        SdkHelper.logJsonPutFailure("os_type","harmony");
                    }
                }

                String harmonyOsVersion = "";
                // The version comes from the hidden android.os.SystemProperties.get(String),
                // called through reflection; any failure, or an empty result, leaves
                // harmony_version as "".
                try {
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    String version = (String) systemProperties.getDeclaredMethod("get", String.class)
                            .invoke(systemProperties, "hw_sc.build.platform.version");
                    if (!TextUtils.isEmpty(version)) {
                        harmonyOsVersion = version;
                    }
                } catch (Throwable e) {
                    // Ignore
                }
                if (harmonyOsVersion == null) {
                    harmonyOsVersion = "";
                }

                synchronized(det) {
                    try {
                        det.put("harmony_version", harmonyOsVersion);
                    } catch (JSONException e) {
                        SdkHelper.logJsonPutFailure("harmony_version",harmonyOsVersion);
                    }
                }
            }

            // A null version is stored as "", so the key is never missing from the result.
            String androidVersion = DeviceInfo.getOsVersion();
            if (androidVersion == null) {
                androidVersion = "";
            }

            synchronized(det) {
                try {
                    det.put("android_version", androidVersion);
                } catch (JSONException e) {
                    SdkHelper.logJsonPutFailure("android_version",androidVersion);
                }
            }

            synchronized(det) {
                return det.toString();
            }
        }
        return "";
    }

    /**
     * 存储当前的AndroidId，并且获取缓存的AndroidId
     *
     * @return {当前的AndroidId，缓存的AndroidId}
     */
    public synchronized static String[] getAndroidIds(TeemoContext teemoContext) {
        final Context context = teemoContext.context;
        final StorageManager storage = teemoContext.storage;

        // Returns {current ID, stored-or-first ID}, each hashed when ANDROID_ID is set to MD5. The
        // stored value is saved from the unhashed ID, so the hash is applied only to what is
        // returned.
        final String androidId = DeviceIds.getAndroidId(context, null);
        String currentAndroidId = androidId;
        if (SensitiveDataControl.MD5 == teemoContext.getSensitiveControl(SensitiveData.ANDROID_ID)) {
            currentAndroidId = SdkHelper.md5Hex(currentAndroidId);
        }

        // On first use this stores the current Android ID; after that the first saved value is
        // returned even if the device reports a new one.
        String oAndroidId = getOrStoreId(storage, PrefsKey.androidId, androidId);
        if (SensitiveDataControl.MD5 == teemoContext.getSensitiveControl(SensitiveData.ANDROID_ID)) {
            oAndroidId = SdkHelper.md5Hex(oAndroidId);
        }

        return new String[]{
                currentAndroidId, oAndroidId
        };
    }

    public static synchronized String[] getImeis(TeemoContext teemoContext) {
        final Context context = teemoContext.context;
        final StorageManager storage = teemoContext.storage;

        // Same pairing as getAndroidIds but for the device ID: index 0 is the live value, index 1
        // the first one saved under PrefsKey.imei.
        final String deviceId = DeviceIds.getImei(context, null);
        String currentDeviceId = deviceId;
        if (SensitiveDataControl.MD5 == teemoContext.getSensitiveControl(SensitiveData.IMEI)) {
            currentDeviceId = SdkHelper.md5Hex(currentDeviceId);
        }

        String oDeviceIds = getOrStoreId(storage, PrefsKey.imei, deviceId);
        if (SensitiveDataControl.MD5 == teemoContext.getSensitiveControl(SensitiveData.IMEI)) {
            oDeviceIds = SdkHelper.md5Hex(oDeviceIds);
        }

        return new String[]{
                currentDeviceId, oDeviceIds
        };
    }

    /**
     * Returns null for a null context or key. Otherwise it is a read-only lookup, because a null
     * current value never gets stored.
     */
    public static String getOptionalId(TeemoContext teemoContext, PrefsKey<String> key, String deviceId) {
        if (teemoContext == null || key == null) {
            return null;
        }
        final StorageManager storage = teemoContext.storage;
        return getOrStoreId(storage, key, null);
    }

    /**
     * 获取指定的旧存储值，并且尝试存储当前值
     *
     * @return 获取到的旧值，不存在时返回当前值
     */
    public static String getOrStoreId(StorageManager storage, PrefsKey<String> key, String currentValue) {
        // Example: stored "" and current "abc" saves "abc" and returns "abc"; stored "x" and
        // current "abc" returns "x" and writes nothing; stored "" and current null returns null.
        final String oValue = storage.get(key);
        if (!TextUtils.isEmpty(currentValue) && TextUtils.isEmpty(oValue)) {
            storage.put(key, currentValue);
        }
        return TextUtils.isEmpty(oValue) ? currentValue : oValue;
    }

    /**
     * Refreshes the advertising ID pair, gid and its status, A/B data, uid, channel, global
     * params, trace data and the local privacy flag in sJsonStore. It runs on every
     * getDeviceInfoJson call.
     */
    public static void collectIdentityInfo() {
        TeemoContext context = TeemoContext.getInstance();
        if (context != null && context.context != null) {
            final SafeJsonObject jsonStore = (SafeJsonObject) sJsonStore;
            final SafeJsonObject paramStore = (SafeJsonObject) sParamStore;

            // The live advertising ID comes from the parameter store, not from the device; it is
            // null until a caller caches "ads".
            final String ads = getAdsParam();
            String currentAds = ads;
            if (SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.ADVERTISING_ID)) {
                currentAds = SdkHelper.md5Hex(currentAds);
            }
            // The first advertising ID ever cached is kept as "advertising_id", and the live one
            // goes to "current_advertising_id".
            String oAds = getOrStoreId(context.storage, PrefsKey.oAds, ads);
            if (SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.ADVERTISING_ID)) {
                oAds = SdkHelper.md5Hex(oAds);
            }
            jsonStore.putString("advertising_id", oAds);

            jsonStore.putString("current_advertising_id", currentAds);

            // fetch is called with false on every identity refresh; the gid and status are hashed
            // separately, each by its own sensitive-data setting.
            final GidProvider result = context.sessionFactory.fetch(context, false);
            String gid = result.getId();
            jsonStore.putString("gid", SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.GID)
                    ? SdkHelper.md5Hex(gid) : gid);
            String gidStatus = String.valueOf(result.getStatus());
            jsonStore.putString("gid_status", SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.GID_STATUS)
                    ? SdkHelper.md5Hex(gidStatus) : gidStatus);

            // The parameter store key "ab" is published under the name "ab_codes", and
            // "global_params" under "app_global_params".
            jsonStore.putString("ab_info", paramStore.getString("ab_info",null));
            jsonStore.putString("ab_codes", paramStore.getString("ab", null));

            jsonStore.putString("uid", paramStore.getString("uid", null));
            jsonStore.putString("channel", paramStore.getString("channel", null));

            jsonStore.putString("app_global_params", paramStore.getString("global_params",null));

            jsonStore.putString("trace_info", TraceManager.getTraceJson());
            // True only when the user has not opted out locally and C_GID is allowed.
            jsonStore.putBoolean("local_privacy_open", !context.localOptOut &&
                    context.isPrivacyAllowed(PrivacyControl.C_GID));
        } else {
            LogFacade.warn(TAG, "teemo context is not init now!");
        }
    }

    /**
     * Fills app, locale, root, timezone, brand, location and OS fields. It runs once on the first
     * getDeviceInfoJson call and then on every seventh refresher run.
     */
    public static void collectDeviceInfo() {
        if (!sReportEnabled) {
            LogFacade.debug(TAG, "on-iv r l stop");
            return;
        }
        final TeemoContext context = TeemoContext.getInstance();
        if (context != null && context.context != null) {
            final Context applicationContext = context.context;
            final SafeJsonObject jsonStore = (SafeJsonObject) sJsonStore;

            // Package info is fetched only while the cached version name is empty, so later passes
            // reuse the cached name.
            if (TextUtils.isEmpty(SdkHelper.cachedVersionName)) {
                ProcessUtils.getPackageInfo2(applicationContext,0);
            }

            jsonStore.putString("app_version", SdkHelper.cachedVersionName);
            jsonStore.putString("sdk_version", "5.3.0");
            jsonStore.putString("device_model", DeviceInfo.getModel());
            jsonStore.putString("carrier", NetworkUtil.getOperatorName(applicationContext, null));
            jsonStore.putString("os_version", DeviceInfo.getOsVersion());
            jsonStore.putString("language", ProcessUtils.getLocaleTag());

            boolean isRoot = false;
            // The su binary check runs only when WRITE_EXTERNAL_STORAGE is granted; without it the
            // device is reported as not rooted.
            if (PermissionChecker.hasPermission(applicationContext,
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                final File suBinary1 = new File("/system/bin/su");
                final File suBinary2 = new File("/system/xbin/su");
                isRoot = suBinary1.exists() || suBinary2.exists();
            }
            // A found su binary is reported as 1, and every other case, including an unchecked
            // one, as 2.
            jsonStore.putInt("is_root", isRoot ? 1 : 2);

            // 时区，格式如 GMT+8
            String timezone = null;
            final TeemoContext timezoneContext = TeemoContext.getInstance();
            TimeZone zone;
            // The timezone stays null, and is stored as null, unless C_TIMEZONE is allowed.
            if (timezoneContext != null && timezoneContext.isPrivacyAllowed(PrivacyControl.C_TIMEZONE)
                    && (zone = TimeZone.getDefault()) != null) {
                // The raw offset ignores daylight saving, and dividing it into whole hours
                // truncates toward zero: +5:30 gives 19800000 ms, which is 5 hours and "GMT+5",
                // and -3:30 gives "GMT-3".
                int offsetHours = (int) TimeUnit.HOURS.convert(zone.getRawOffset(), TimeUnit.MILLISECONDS);
                char sign = '+';
                if (offsetHours < 0) {
                    sign = '-';
                    offsetHours = -offsetHours;
                }
                timezone = "GMT" + sign + offsetHours;
            }
            jsonStore.putString("timezone", timezone);

            jsonStore.putString("brand", DeviceInfo.getBrand());

            Coordinate coordinate = null;
            final TeemoContext locationContext = TeemoContext.getInstance();
            // A location is read only when the LOCATION switch is on, C_GPS is allowed,
            // config.locationEnabled is set, GDPR is off and coarse or fine location permission is
            // granted.
            if (locationContext != null && locationContext.isSwitchOn(Switcher.LOCATION)
                    && locationContext.isPrivacyAllowed(PrivacyControl.C_GPS)) {
                if (!TextUtils.isEmpty(null)) {
                    throw null;
                }
                if (locationContext.config.locationEnabled) {
                    final Context locationAppContext = locationContext.context;
                    if (locationAppContext != null && !locationContext.gdprEnabled) {
                        final LocationManager locationManager = (LocationManager) locationAppContext
                                .getSystemService(Context.LOCATION_SERVICE);
                        if (locationManager != null && (PermissionChecker.hasPermission(locationAppContext,
                                "android.permission.ACCESS_COARSE_LOCATION")
                                || PermissionChecker.hasPermission(locationAppContext,
                                "android.permission.ACCESS_FINE_LOCATION"))) {
                            Location lastKnownLocation;
                            // Only cached last-known fixes are read; no location request is made.
                            // A missing fix counts as time 0, and a tie goes to the network fix.
                            // For example, gps at 1000 and network at 2000 picks network, and a
                            // missing gps fix also picks network.
                            try {
                                lastKnownLocation = locationManager.getLastKnownLocation("gps");
                                final Location networkLocation = locationManager.getLastKnownLocation("network");
                                // 取两者中较新的位置
                                if (0L >= (lastKnownLocation != null ? lastKnownLocation.getTime() : 0L)
                                        - (networkLocation != null ? networkLocation.getTime() : 0L)) {
                                    lastKnownLocation = networkLocation;
                                }
                            } catch (Exception e) {
                                lastKnownLocation = null;
                            }
                            if (lastKnownLocation != null) {
                                coordinate = new Coordinate(lastKnownLocation.getLongitude(),
                                        lastKnownLocation.getLatitude());
                            }
                        }
                    }
                }
            }
            // Without a usable fix both coordinates are written as 0.
            jsonStore.putDouble("longitude", coordinate == null ? 0D : coordinate.longitude);
            jsonStore.putDouble("latitude", coordinate == null ? 0D : coordinate.latitude);

            // The OS info is stored as a nested JSON string, or "" when hardware accessories are
            // not allowed.
            jsonStore.putString("os_info", buildOsInfo(context));
        } else {
            LogFacade.warn(TAG,"teemo context is not init now!");
        }
    }

    /**
     * Fills the identifier pairs, CPU, memory, storage, battery, network and package fields. It
     * runs on the first getDeviceInfoJson call and on every refresher run.
     */
    public static void collectHardwareInfo() {
        if (!sReportEnabled) {
            LogFacade.debug(TAG, "on-iv r s stop");
            return;
        }
        final TeemoContext context = TeemoContext.getInstance();
        if (context != null && context.context != null) {
            final Context applicationContext = context.context;
            final StorageManager storage = context.storage;
            final SafeJsonObject jsonStore = (SafeJsonObject) sJsonStore;

            // Index 1 is the first saved device ID and index 0 the live one, matching getImeis.
            final String[] oImeis = getImeis(context);
            jsonStore.putString("imei", oImeis[1]);
            jsonStore.putString("current_imei", oImeis[0]);

            // The ICCID, and the Android ID below, follow the same pattern as getImeis: the
            // unhashed live value seeds the store, and both outputs are hashed when MD5 is
            // selected.
            final String currentIccId = DeviceIds.getIccid(applicationContext, null);
            String iccId = currentIccId;
            if (SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.ICCID)) {
                iccId = SdkHelper.md5Hex(iccId);
            }

            String oIccId = getOrStoreId(storage, PrefsKey.iccId, currentIccId);
            if (SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.ICCID)) {
                oIccId = SdkHelper.md5Hex(oIccId);
            }

            jsonStore.putString("iccid", oIccId);
            jsonStore.putString("current_iccid", iccId);
            jsonStore.putString("mac_addr", NetworkUtil.getMacAddress(applicationContext, null));

            final String currentAndroidId = DeviceIds.getAndroidId(applicationContext, null);
            String androidId = currentAndroidId;
            if (SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.ANDROID_ID)) {
                androidId = SdkHelper.md5Hex(androidId);
            }

            String oAndroidId = getOrStoreId(storage, PrefsKey.androidId, currentAndroidId);
            if (SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.ANDROID_ID)) {
                oAndroidId = SdkHelper.md5Hex(oAndroidId);
            }

            jsonStore.putString("android_id", oAndroidId);
            jsonStore.putString("current_android_id", androidId);

            jsonStore.putString("pseudo_unique_id", DeviceIds.getPseudoUniqueId());
            String oldSerial = SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.HARDWARE_SERIAL_NUMBER)
                    ? SdkHelper.md5Hex(DeviceIds.getSerial(applicationContext))
                    : DeviceIds.getSerial(applicationContext);
            jsonStore.putString("hardware_serial_number", oldSerial);

            String imsi = null;
            final TeemoContext imsiContext = TeemoContext.getInstance();
            // The IMSI is read only below Android Q, with C_IMSI allowed and READ_PHONE_STATE
            // granted; an empty result is turned into null.
            if(imsiContext != null && imsiContext.isPrivacyAllowed(PrivacyControl.C_IMSI)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    if (PermissionChecker.hasPermission(applicationContext,
                            "android.permission.READ_PHONE_STATE")) {
                        final TelephonyManager telephonyManager = (TelephonyManager) applicationContext
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            imsi = telephonyManager.getSubscriberId();
                            if (imsi == null || imsi.length() == 0) {
                                imsi = null;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Ignore
                }
            }
            // Hashing is applied even when no IMSI was read, so the MD5 setting decides the output
            // for a null value as well.
            if (SensitiveDataControl.MD5 == context.getSensitiveControl(SensitiveData.IMSI)) {
                imsi = SdkHelper.md5Hex(imsi);
            }
            jsonStore.putString("imsi", imsi);

            // CPU, RAM, ROM, SD card and battery details are each serialized into their own JSON
            // string and stored as a string value, not as a nested object.
            SafeJsonObject cpuInfo = new SafeJsonObject(new JSONObject());
            cpuInfo.putString("cpu_max_freq", CpuUtils.getMaxCpuFreq(applicationContext));
            cpuInfo.putString("cpu_min_freq", CpuUtils.getMinCpuFreq(applicationContext));
            cpuInfo.putString("cpu_processor", CpuUtils.getCpuModel(applicationContext));
            cpuInfo.putString("cpu_kernels", CpuUtils.getCpuCoreCount(applicationContext));
            cpuInfo.putString("cpu_abis", CpuUtils.getSupportedAbis());
            jsonStore.putString("cpu_info", cpuInfo.toString());

            String ramTotal = "";
            String ramFree = "";
            // 内存
            JSONObject det = new JSONObject();
            // The reader must return at least two entries: index 0 is the total and index 1 the
            // free amount, and a null entry is reported as "". The ROM and SD card blocks below
            // follow the same layout.
            String[] memInfoArray = SdkHelper.readMemInfo(applicationContext);
            if (memInfoArray[0] != null) {
                ramTotal = memInfoArray[0];
            }

            synchronized(det) {
                try {
                    det.put("ram_total", ramTotal);
                } catch (JSONException e) {
                    SdkHelper.logJsonPutFailure("ram_total", ramTotal);
                }
            }

            if (memInfoArray[1] != null) {
                ramFree = memInfoArray[1];
            }

            synchronized(det) {
                try {
                    det.put("ram_free", ramFree);
                } catch (JSONException e) {
                    SdkHelper.logJsonPutFailure("ram_free",ramFree);
                }
            }

            synchronized(det) {
                jsonStore.putString("ram_info", det.toString());
            }

            String romTotal = "";
            String romFree = "";
            // ROM
            JSONObject det2 = new JSONObject();
            String[] romInfoArray = SdkHelper.getDataStorageSize(applicationContext);
            if (romInfoArray[0] != null) {
                romTotal = romInfoArray[0];
            }

            synchronized(det2) {
                try {
                    det2.put("rom_total", romTotal);
                } catch (JSONException e) {
                    SdkHelper.logJsonPutFailure("rom_total",romTotal);
                }
            }

            if (romInfoArray[1] != null) {
                romFree = romInfoArray[1];
            }

            synchronized(det2) {
                try {
                    det2.put("rom_free", romFree);
                } catch (JSONException e) {
                    SdkHelper.logJsonPutFailure("rom_free",romFree);
                }
            }

            synchronized(det2) {
                jsonStore.putString("rom_info", det2.toString());
            }

            String sdTotal = "";
            String sdFree = "";
            // SDCARD
            JSONObject cardObj = new JSONObject();
            String[] sdInfoArray = SdkHelper.getExternalStorageSize(applicationContext);
            if (sdInfoArray[0] != null) {
                sdTotal = sdInfoArray[0];
            }

            synchronized(cardObj) {
                try {
                    cardObj.put("sd_card_total", sdTotal);
                } catch (JSONException e) {
                    SdkHelper.logJsonPutFailure("sd_card_total",sdTotal);
                }
            }

            if (sdInfoArray[1] != null) {
                sdFree = sdInfoArray[1];
            }

            synchronized(cardObj) {
                try {
                    cardObj.put("sd_card_free", sdFree);
                } catch (JSONException e) {
                    SdkHelper.logJsonPutFailure("sd_card_free",sdFree);
                }
            }

            synchronized(cardObj) {
                jsonStore.putString("sd_card_info", cardObj.toString());
            }

            SafeJsonObject batteryInfo = new SafeJsonObject(new JSONObject());
            batteryInfo.putString("battery_health", BatteryUtils.getBatteryHealth(applicationContext));
            batteryInfo.putString("battery_status", BatteryUtils.getBatteryStatus(applicationContext));
            batteryInfo.putString("battery_level", BatteryUtils.getBatteryLevel(applicationContext));
            batteryInfo.putString("battery_temperature", BatteryUtils.getBatteryTemperature(applicationContext));
            batteryInfo.putString("battery_voltage", BatteryUtils.getBatteryVoltage(applicationContext));
            jsonStore.putString("battery_info", batteryInfo.toString());
            // camera_info is written as null on every pass.
            jsonStore.putJson("camera_info", null);

            // UUID
            jsonStore.putString("g_uuid", DeviceIds.getUuid(applicationContext, null));

            // These three lookups pass null as the current value, so they only report values
            // already saved under their keys and never store anything.
            jsonStore.putString("oaid", getOrStoreId(storage, PrefsKey.deviceIdOaid, null));
            jsonStore.putString("vaid", getOrStoreId(storage, PrefsKey.deviceIdVaid, null));
            jsonStore.putString("aaid", getOrStoreId(storage, PrefsKey.deviceIdAaid, null));

            // package_info is set only when "package_digits" has been cached, wrapped as
            // {"package_digits": value}; otherwise it is null.
            String packageList = ((SafeJsonObject) sParamStore).getString("package_digits",null);
            String packageInfo2;
            if (TextUtils.isEmpty(packageList)) {
                packageInfo2 = null;
            } else {
                final JSONObject packageInfo = new JSONObject();
                if (packageList == null) {
                    packageList = "";
                }
                synchronized(packageInfo){
                    try {
                        packageInfo.put("package_digits",packageList);
                    }catch(JSONException e){
                        SdkHelper.logJsonPutFailure("package_digits",packageList);
                    }
                }
                synchronized(packageInfo){
                    packageInfo2 = packageInfo.toString();
                }
            }

            jsonStore.putString("package_info", packageInfo2);
            jsonStore.putString("network", NetworkUtil.getNetworkType(applicationContext, null));

            // The id_params field is a separate JSON string whose "imei2" entry exists only when
            // C_IMEI is allowed.
            jsonStore.putString("id_params", buildImeiParams(storage, context, applicationContext));

            // Trace data is flushed at the end of each hardware pass, after this pass's fields
            // have been written.
            TraceManager.flush();

        } else {
            LogFacade.warn(TAG,"teemo context is not init now!");
        }
    }


    /**
     * A self-rescheduling task that keeps the hardware fields, and less often the device fields,
     * of sJsonStore up to date after the first snapshot.
     */
    public static final class DeviceInfoRefresher implements Runnable {
        public static final DeviceInfoRefresher INSTANCE = new DeviceInfoRefresher();
        /**
         * The delay is in milliseconds, so runs are ten seconds apart.
         */
        public static final long DELAY = 10 * 1000L;

        // 硬件信息更新超过6次后收集一次机型信息
        private static final int LIMIT = 6;

        /**
         * Set by getDeviceInfoJson once the chain starts; clearing it stops rescheduling after the
         * current run.
         */
        public static volatile boolean sScheduled;

        /**
         * Counts runs since the last device refresh. It is touched only on the executor thread
         * that runs this task.
         */
        public int runCount = 0;

        @Override
        public void run() {
            System.currentTimeMillis();
            // Collection takes the class lock so that getDeviceInfoJson never serializes a
            // snapshot that is half refreshed.
            synchronized (EventDeviceInfoHelper.class) {
                EventDeviceInfoHelper.collectHardwareInfo();
            }

            runCount++;
            // runCount reaches 7 on the seventh run, which triggers the device refresh and a
            // reset, so device fields are refreshed on every seventh run, about every 70 seconds.
            if (runCount > LIMIT) {
                // 更新
                synchronized (EventDeviceInfoHelper.class) {
                    EventDeviceInfoHelper.collectDeviceInfo();
                }
                runCount = 0;
            }

            // Rescheduling happens only after the collectors return, so runs never overlap and the
            // gap is ten seconds plus the collection time.
            if (sScheduled) {
                TaskExecutor.INSTANCE.schedule(INSTANCE, DELAY);
            }
        }
    }
}
