/*
 * Gathers device and app facts: network state, permission checks, a map of request parameters, and
 * telephony and Wi-Fi identifiers. Each method reads the system on every call and keeps no state.
 * Most lookups return null when the system service, the permission or the hardware address is not
 * available, instead of throwing.
 */
package com.renvozo.countrylocation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/** Device facts that the localizers send with their requests or read the country from. */
public final class LocationUtil {
    private LocationUtil() {
    }

    public static boolean checkNetConnection(Context context) {
        // No connectivity service, or no active network, both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkPermission(Context context, String permission) {
        // checkCallingOrSelfPermission passes for a permission held by this app or by the process
        // calling in.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The parameters every request of the localizers carries: app, version, system and language. */
    public static HashMap<String, Object> getDefaultParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is stored as it is; an unknown package yields an empty string instead of
            // a missing key.
            params.put("version", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            params.put("version", "");
        }
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device", Build.MODEL);
        // This is the language code of the default locale alone, without the country, for example
        // "en".
        params.put("lang", Locale.getDefault().getLanguage());
        return params;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without the phone permission, getDeviceId throws a SecurityException, which is a
            // RuntimeException and so ends in null here.
            return manager == null ? null : manager.getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccid(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Caught the same way as getImei, so a denied permission gives null.
            return manager == null ? null : manager.getSimSerialNumber();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getSimCountryIso(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getSimCountryIso();
    }

    /** The hardware address of wlan0, or null when the system hides it. */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, matched without regard to case, is looked at;
                // any other interfaces are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] address = nif.getHardwareAddress();
                if (address == null) {
                    // The interface exists but reports no address, and nothing further is tried.
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Each byte becomes two upper-case hex digits separated by colons, so the
                    // bytes 0x0A and 0xFF give "0A:FF"; the formatter writes a negative byte as
                    // its unsigned value.
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any failure while listing or reading interfaces ends in null.
            return null;
        }
        // Reached when no interface is named wlan0.
        return null;
    }
}
