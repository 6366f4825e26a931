/*
 * Stand-in for the AMap location SDK's device helper (no registry serves the SDK), whose
 * collector SnsUtils.collectDeviceInfo inlines: the device values read through the platform,
 * and the caches the collector fills (screen size, IMEIs, MEID, storage, RAM, arch).
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

public final class DeviceUtils {
    public static String sdkTag = "";
    public static String cachedScreenSize;
    public static String cachedImeis;
    public static int phoneCount = -1;
    public static String cachedMeid;
    public static Object adiuExtrasProvider;
    public static long cachedStorageMb;
    public static int cachedRamMb;
    public static String cachedArch;

    private DeviceUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 with none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = telephony(context);
            return manager == null ? "" : manager.getSubscriberId();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager manager = telephony(context);
            return manager == null ? null : manager.getImei();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getSignalLevel(Context context) {
        TelephonyManager manager = telephony(context);
        SignalStrength strength = manager == null ? null : manager.getSignalStrength();
        return strength == null ? -1 : strength.getLevel();
    }

    public static String getBootId(Context context) throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        }
    }

    public static String getSimInfo(Context context) {
        TelephonyManager manager = telephony(context);
        return manager == null ? "" : manager.getSimOperator();
    }

    public static String getAid(Context context) {
        return NetworkUtils.getAndroidId(context);
    }

    /** The advertising id the SDK reads from the OAID service: none without that service. */
    public static String getOaid(Context context) {
        return "";
    }

    public static String getSerial(Context context) {
        try {
            return Build.getSerial();
        } catch (Throwable e) {
            return "";
        }
    }
}
