/*
 * Reads device identifiers for the analytics layer. Each read sits behind a privacy switch on the
 * shared TeemoContext singleton, and the telephony values also need READ_PHONE_STATE and a device
 * below Android Q. Most getters take the caller's current value and return it unchanged whenever a
 * gate, the platform or the lookup refuses. The IMEI is cached in a static field and read through
 * reflection by way of invokeTelephonyMethod and getParameterTypes. The UUID is kept in the
 * context's storage so it stays the same until a forced refresh.
 */
package device.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.core2.TeemoContext;
import i.a.c.d.u.permission.PermissionChecker;
import i.a.c.d.u.storage.PrefsKey;
import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import java.lang.reflect.Method;
import java.util.UUID;

public final class DeviceIds {
    public static String lastKnownValue = "";
    /**
     * Process-wide IMEI cache; once it is non-empty, getImei returns it without checking privacy
     * or permission again.
     */
    public static String imei = "";

    /**
     * Returns the platform ANDROID_ID when the C_ANDROID_ID switch is on and the settings lookup
     * gives a non-empty string; otherwise, including when the lookup throws, the caller's
     * androidId comes back.
     */
    public static String getAndroidId(Context context, String androidId) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null || !teemoContext.isPrivacyAllowed(PrivacyControl.C_ANDROID_ID)) {
            return androidId;
        }

        String androidIdInSettings = null;
        try {
            androidIdInSettings = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }

        if (androidIdInSettings == null || androidIdInSettings.length() == 0)
            return androidId;

        return androidIdInSettings;
    }

    public static String getUuid(Context context, String uuid) {
        String guuid = getOrCreateUuid(context, uuid, false);
        return guuid;
    }

    /**
     * Reads PrefsKey.gUuid and replaces it with a fresh random UUID when forceCreate is set or the
     * stored value is null or empty, writing it back so later calls get the same value. With no
     * TeemoContext, or when storage throws, currentUuid is returned and nothing is written.
     */
    public static String getOrCreateUuid(Context context, String currentUuid, boolean forceCreate) {
        TeemoContext ctx = TeemoContext.getInstance();
        if (ctx == null) {
            return currentUuid;
        }
        try {
            String      uuid    = ctx.storage.get(PrefsKey.gUuid);
            if (forceCreate || TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                Log.e("DeviceUtil", "guuid ->" + uuid);
                ctx.storage.put(PrefsKey.gUuid, uuid);
            }
            return uuid;
        } catch (Exception ignore) {
            return currentUuid;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial(Context context) {
        @SuppressLint("HardwareIds")
        String serial = null;

        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null
                || !teemoContext.isPrivacyAllowed(PrivacyControl.C_HARDWARE_SERIAL_NUMBER)) {
            return serial;
        }

        // Android Q以上 不允许访问Serial Number
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        try {
            if (!PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception ignore) {
        }

        return serial;
    }

    /**
     * Uses the SIM serial number as the ICCID when privacy allows, the device is below Q and
     * READ_PHONE_STATE is granted; a refused gate, no TelephonyManager, an empty serial or an
     * exception returns the given iccid.
     */
    public static String getIccid(Context context, String iccid) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null
                || !teemoContext.isPrivacyAllowed(PrivacyControl.C_ICCID)) {
            return iccid;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return iccid;
        }

        try {
            if (!PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return iccid;
            }

            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) return iccid;

            String simNumber = tm.getSimSerialNumber();
            if (simNumber == null || simNumber.length() == 0) return iccid;

            iccid = simNumber;
        } catch (Exception ignore) {
        }

        return iccid;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context, String imei) {
        if (!TextUtils.isEmpty(DeviceIds.imei))
            return DeviceIds.imei;

        DeviceIds.imei = imei;
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null
                || !teemoContext.isPrivacyAllowed(PrivacyControl.C_IMEI)) {
            return imei;
        }

        try {
            // Android Q以上 不允许访问IMEI或IMSI
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return imei;
            }
            if (!PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return imei;
            }
            Object r = invokeTelephonyMethod(0, "getDeviceId", context);
            if (r != null) {
                DeviceIds.imei = imei = (String) r;
            }
        } catch (Throwable ignore) {
        }

        return imei;
    }

    /**
     * Looks up methodName with the parameter types chosen by getParameterTypes and invokes it with
     * subscriptionId as the only argument. A negative id, a missing service or any reflective
     * failure gives null. That includes an overload that does not accept one int.
     */
    public static Object invokeTelephonyMethod(int subscriptionId, final String methodName, final Context context) {
        Object result = null;
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null || subscriptionId < 0) {
                return null;
            }

            @SuppressLint("SoonBlockedPrivateApi")
            final Method getDeviceIdMethod = telephonyManager.getClass().getMethod(methodName,
                    getParameterTypes(TelephonyManager.class, methodName));
            result = getDeviceIdMethod.invoke(telephonyManager, subscriptionId);
        } catch (Throwable ignore) {
            //ignore
        }
        return result;
    }

    /**
     * Keeps the parameter types of the first overload of methodName that has at least one
     * parameter. If only zero-parameter overloads exist, it ends with an empty array. If the name
     * is absent or the scan throws, it returns null.
     */
    private static Class<?>[] getParameterTypes(final Class<?> baseClass, final String methodName) {
        Class<?>[] parameterTypes = null;
        try {
            final Method[] methods = baseClass.getDeclaredMethods();
            for (Method method : methods) {
                if (methodName.equals(method.getName())) {
                    parameterTypes = method.getParameterTypes();
                    if (parameterTypes.length >= 1) {
                        break;
                    }
                }
            }
        } catch (Throwable ignore) {
            //ignore
        }
        return parameterTypes;
    }

    /**
     * Builds a 15-digit string from the prefix 35 followed by length % 10 of each of 13 Build
     * fields. For example, a BRAND of google (length 6) adds 6, and a 12-character MODEL adds 2.
     * It returns an empty string when the switch is off or there is no context.
     */
    public static String getPseudoUniqueId() {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null
                || !teemoContext.isPrivacyAllowed(PrivacyControl.C_PSEUDO_UNIQUE_ID)) {
            return "";
        }

        StringBuilder builder = new StringBuilder()
                .append("35")
                .append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10);

        return builder.toString();
    }
}
