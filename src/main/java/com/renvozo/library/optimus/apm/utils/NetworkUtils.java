/*
 * Answers network questions for APM reports: the connection type as WIFI, 2G, 3G, 4G or NoNetwork;
 * whether any, mobile or Wi-Fi network is connected; and the Wi-Fi MAC address and LAN IP. Each
 * query first confirms through SystemUtils.isPermissionEnable that its permissions are granted,
 * then asks ConnectivityManager or WifiManager. A null context, a missing permission or service,
 * or any exception yields the caller's default value, or false for the boolean checks. Mobile
 * subtypes go through getMobileSubType, which maps the numeric codes declared below to a
 * generation label.
 */
package com.renvozo.library.optimus.apm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    /**
     * Labels returned by getNetworkType. NoNetwork means there is no connected active network,
     * which stays distinct from the caller's default, used for errors and unknown types.
     */
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_4G = "4G";
    public static final String NETWOR_TYPE_NO_NETWORD = "NoNetwork";

    /**
     * Current network is GPRS
     */
    public static final int NETWORK_TYPE_GPRS = 1;
    /**
     * Current network is EDGE
     */
    public static final int NETWORK_TYPE_EDGE = 2;
    /**
     * Current network is UMTS
     */
    public static final int NETWORK_TYPE_UMTS = 3;
    /**
     * Current network is CDMA: Either IS95A or IS95B
     */
    public static final int NETWORK_TYPE_CDMA = 4;
    /**
     * Current network is EVDO revision 0
     */
    public static final int NETWORK_TYPE_EVDO_0 = 5;
    /**
     * Current network is EVDO revision A
     */
    public static final int NETWORK_TYPE_EVDO_A = 6;
    /**
     * Current network is 1xRTT
     */
    public static final int NETWORK_TYPE_1xRTT = 7;
    /**
     * Current network is HSDPA
     */
    public static final int NETWORK_TYPE_HSDPA = 8;
    /**
     * Current network is HSUPA
     */
    public static final int NETWORK_TYPE_HSUPA = 9;
    /**
     * Current network is HSPA
     */
    public static final int NETWORK_TYPE_HSPA = 10;
    /**
     * Current network is iDen
     */
    public static final int NETWORK_TYPE_IDEN = 11;
    /**
     * Current network is EVDO revision B
     */
    public static final int NETWORK_TYPE_EVDO_B = 12;
    /**
     * Current network is LTE
     */
    public static final int NETWORK_TYPE_LTE = 13;
    /**
     * Current network is eHRPD
     */
    public static final int NETWORK_TYPE_EHRPD = 14;
    /**
     * Current network is HSPA+
     */
    public static final int NETWORK_TYPE_HSPAP = 15;

    /**
     * Maps a mobile subtype code, using the same numbering as TelephonyManager's network types, to
     * a generation. Codes 1, 2, 4, 7 and 11 give 2G; 13 gives 4G; the remaining codes from 1 to 15
     * give 3G. Anything else, e.g. 0 or 20, returns defaultValue unchanged.
     */
    public static String getMobileSubType(int type, String defaultValue) {
        String typeName = defaultValue;
        switch (type) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                typeName = NETWORK_TYPE_2G;
                break;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                typeName = NETWORK_TYPE_3G;
                break;
            case NETWORK_TYPE_LTE:
                typeName = NETWORK_TYPE_4G;
                break;
            default:
                break;
        }
        return typeName;
    }

    public static String getNetworkType(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            // Missing either permission returns the default, not NoNetwork, so a permission
            // problem is not reported as being offline.
            if (!SystemUtils.isPermissionEnable(context, "android.permission.ACCESS_NETWORK_STATE"))
                return defaultValue;
            if (!SystemUtils.isPermissionEnable(context, "android.permission.INTERNET"))
                return defaultValue;

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return defaultValue;

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // An absent or unconnected active network is reported as NoNetwork rather than the
            // default.
            if (null == netInfo || !netInfo.isConnected())
                return NETWOR_TYPE_NO_NETWORD;

            int type = netInfo.getType();
            // Other transport types, such as Ethernet or Bluetooth, fall out of the switch and get
            // the default.
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    return NETWORK_TYPE_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    // An unrecognised mobile subtype comes back as defaultValue through
                    // getMobileSubType.
                    return getMobileSubType(netInfo.getSubtype(), defaultValue);
            }
        } catch (Exception e) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.e("getNetworkType errors.", e);
            }
        }
        return defaultValue;
    }

    public static String getMacAddress(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            if (!SystemUtils.isPermissionEnable(context, "android.permission.ACCESS_WIFI_STATE"))
                return defaultValue;

            // The service is taken from the application context, whereas getLanIp uses the context
            // it is given.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi == null)
                return defaultValue;
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo == null)
                return defaultValue;
            String strMac = wifiInfo.getMacAddress();
            // Only a null address falls back to the default. Any string the platform returns is
            // passed through as is.
            if (null == strMac)
                return defaultValue;
            return strMac;
        } catch (Exception e) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.e("isMacEnable errors.", e);
            }
        }
        return defaultValue;
    }

    /**
     * The lint permission warning is suppressed because both permissions are checked at run time
     * just below.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkEnable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (!SystemUtils.isPermissionEnable(context, "android.permission.ACCESS_NETWORK_STATE"))
                return false;
            if (!SystemUtils.isPermissionEnable(context, "android.permission.INTERNET")) return false;

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Any connected active network counts, whatever its transport type.
            if (info != null && info.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.e("isNetworkEnable errors.", e);
            }
            return false;
        }
    }

    public static boolean isMobileEnable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (!SystemUtils.isPermissionEnable(context, "android.permission.ACCESS_NETWORK_STATE"))
                return false;
            if (!SystemUtils.isPermissionEnable(context, "android.permission.INTERNET")) return false;

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            // Asks about the mobile network by type rather than about the active network. A null
            // result, as for a device without that network type, gives false.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null && info.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.e("isMobileEnable errors.", e);
            }
            return false;
        }
    }

    public static boolean isWifiEnable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (!SystemUtils.isPermissionEnable(context, "android.permission.ACCESS_NETWORK_STATE"))
                return false;
            if (!SystemUtils.isPermissionEnable(context, "android.permission.INTERNET")) return false;

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            // Asks about the Wi-Fi network by type rather than about the active network. A null
            // result gives false.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.e("isWifiEnable errors.", e);
            }
            return false;
        }
    }

    /**
     * Builds a dotted IPv4 string from the Wi-Fi address, which WifiInfo packs into an int with
     * the first octet in the lowest byte. An address of 0 means none is assigned and returns the
     * default.
     */
    public static String getLanIp(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            if (!SystemUtils.isPermissionEnable(context, "android.permission.ACCESS_WIFI_STATE"))
                return defaultValue;

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return defaultValue;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return defaultValue;
            }
            int ipAddress = wifiInfo.getIpAddress();
            if (ipAddress == 0) {
                return defaultValue;
            }
            // Example: the int 0x0101A8C0 gives bytes C0, A8, 01 and 01, i.e. 192.168.1.1. The
            // 0xFF masks undo the sign extension of >>, so a top byte of 200 still prints as 200.
            return (ipAddress & 0xFF) + "."
                    +
                    ((ipAddress >> 8) & 0xFF) + "."
                    +
                    ((ipAddress >> 16) & 0xFF) + "."
                    +
                    (ipAddress >> 24 & 0xFF);
        } catch (Exception e) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.e("getLanIp errors.", e);
            }
        }
        return defaultValue;
    }
}
