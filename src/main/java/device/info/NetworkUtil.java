/*
 * Reports carrier name, MAC address and connection type for the analytics layer. Most reads are
 * gated on privacy switches from the TeemoContext singleton and on Android permissions.
 * getNetworkType classifies the active connection and passes a mobile subtype to
 * getNetworkGeneration. That method maps the subtype to a generation label and, for LTE, calls
 * get5GType to choose between 4G and 5G from the service state. The MAC address is cached in a
 * static field after a successful read. Failures are swallowed and come back as null, a fallback
 * argument or false.
 */
package device.info;

import static android.telephony.TelephonyManager.*;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.helper.SdkHelper;
import app.core2.TeemoContext;
import app.log.LogFacade;
import i.a.c.d.u.permission.PermissionChecker;
import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class NetworkUtil {
    /**
     * Cached MAC string; once it is non-empty, getMacAddress returns it before checking privacy or
     * config.
     */
    public static String macAddress = "";

    /**
     * Returns the operator name only when privacy allows, READ_PHONE_STATE is granted and the SIM
     * is ready. The operatorName argument only holds that result, so every other path returns
     * null, including an exception or a null name.
     */
    public static String getOperatorName(Context context, String operatorName) {
        try {

            TeemoContext teemoContext = TeemoContext.getInstance();
            if (teemoContext == null
                    || !teemoContext.isPrivacyAllowed(PrivacyControl.C_NETWORK_TYPE)) {
                return null;
            }

            if (!PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return null;
            }
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager == null) {
                return null;
            }

            if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                operatorName = telManager.getNetworkOperatorName();
                if (operatorName != null) {
                    return operatorName;
                }
            }
        } catch (Exception ignore) {
            return null;
        }
        return null;
    }

    /**
     * Prefers the cached value. On Android M and above it formats the hardware address of the
     * interface named wlan0; for example, bytes 0x0A,0x1B become 0A:1B: and then 0A:1B. Below M it
     * asks WifiManager, and a missing ACCESS_WIFI_STATE is thrown so the catch returns oriMac.
     */
    public static String getMacAddress(Context context, String oriMac) {
        try {
            if (!TextUtils.isEmpty(macAddress)) {
                return macAddress;
            }

            TeemoContext teemoContext = TeemoContext.getInstance();
            if (teemoContext == null
                    || !teemoContext.isPrivacyAllowed(PrivacyControl.C_MAC_ADDR)) {
                // With privacy refused this returns the empty cached value, not oriMac.
                return macAddress;
            }

            // This config switch, unlike the privacy gate, falls back to the caller's value.
            if (!teemoContext.config.macEnabled) {
                return oriMac;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface nif = interfaces.nextElement();
                    if (!"wlan0".equalsIgnoreCase(nif.getName()))
                        continue;
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null || macBytes.length == 0) {
                        continue;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:",b));
                    }

                    // Drops the colon appended after the last byte.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    macAddress = res1.toString();
                }
            } else {
                if (context == null) {
                    return oriMac;
                }

                boolean isPermissionGrant = PermissionChecker.hasPermission(context,
                        Manifest.permission.ACCESS_WIFI_STATE);
                if (!isPermissionGrant) {
                    throw new RuntimeException("ACCESS_WIFI_STATE PERMISSION not granted");
                }
                @SuppressLint("WifiManagerPotentialLeak") WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                macAddress = wifiInfo.getMacAddress();
            }

            // A null or empty MAC falls back to oriMac, but the null stays in the static
            // field.
            return (!TextUtils.isEmpty(macAddress) ? macAddress : oriMac);
        } catch (Exception e) {
            //ignore
        }

        return oriMac;
    }

    /**
     * 2G 3G 4G 5G
     */
    public static String getNetworkGeneration(int subtype, String def) {
        switch (subtype) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
            case NETWORK_TYPE_GSM:
                return "2G";
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
            case NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case NETWORK_TYPE_LTE:
            case 19: // LTE carrier aggregation
                return get5GType();
            case NETWORK_TYPE_NR:
                return "5G";
        }
        return def;
    }

    /**
     * 在android 10 以上的设备中，NETWORK_TYPE_LTE网络中且 支持endc 双链接能力，则表示支持5G网络
     */
    private static String get5GType() {
        String type;
        int networkType = NETWORK_TYPE_LTE;
        TeemoContext ctx = TeemoContext.getInstance();
        Context      context;
        if (ctx != null && (context = ctx.context) != null) {
            long second = System.currentTimeMillis();
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (!SdkHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "4G";
            }
            // Reset to unknown so that a failed lookup below does not look like LTE and trigger
            // the NR probe.
            networkType = NETWORK_TYPE_UNKNOWN;
            try {
                // Below Android N there is no default data subscription call, so -1 selects the
                // plain getNetworkType path.
                int subscribeId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? SubscriptionManager.getDefaultDataSubscriptionId()
                        : -1;
                if (subscribeId == -1) {
                    networkType = manager.getNetworkType();
                } else {
                    // data network type of the default data subscription
                    try {
                        Method method = TelephonyManager.class.getDeclaredMethod("getDataNetworkType", int.class);
                        method.setAccessible(true);
                        networkType = (Integer) method.invoke(manager, subscribeId);
                    } catch (Throwable ignore) {
                    }
                    if (networkType == NETWORK_TYPE_UNKNOWN) {
                        try {
                            networkType = manager.getNetworkType();
                        } catch (Throwable ignore) {
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
            if (networkType == NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && SdkHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    ServiceState serviceState = null;
                    int subscribeId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? SubscriptionManager.getDefaultDataSubscriptionId()
                            : -1;
                    if (subscribeId == -1) {
                        serviceState = manager.getServiceState();
                    } else {
                        // 反射获取失败时，改用getServiceState
                        try {
                            @SuppressLint("DiscouragedPrivateApi")
                            Method method = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber", int.class);
                            method.setAccessible(true);
                            serviceState = (ServiceState) method.invoke(manager, subscribeId);
                        } catch (Throwable ignore) {
                        }
                        if (serviceState == null) {
                            serviceState = manager.getServiceState();
                        }
                    }
                    if (serviceState != null) {
                        String temp = serviceState.toString();
                        // The NR state is read from ServiceState's string form; text without
                        // either marker leaves the type as LTE.
                        boolean endcAvailable = TextUtils.isEmpty(temp) ? false :
                                temp.contains("nrState=NOT_RESTRICTED")
                                        || temp.contains("nrState=CONNECTED");
                        if (endcAvailable) {
                            networkType = NETWORK_TYPE_NR;
                        }
                    }
                } catch (Throwable ex) {
                    // Logs the full exception only at debug level, otherwise a short warning.
                    if (LogFacade.minLevel <= Log.DEBUG) {
                        LogFacade.debug("Network", ex.toString());
                    } else {
                        LogFacade.warn("Network", "get n type failure!");
                    }
                }
            }
            long third = System.currentTimeMillis();
            // Logs the milliseconds spent between second and third.
            LogFacade.debug("", "getNetWorkType cost: " + (third - second));
        }
        if (networkType == NETWORK_TYPE_NR) {
            type = "5G";
        } else {
            type = "4G";
        }

        return type;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context, String networkType) {
        try {
            TeemoContext teemoContext = TeemoContext.getInstance();
            if (teemoContext == null
                    || !teemoContext.isPrivacyAllowed(PrivacyControl.C_NETWORK_TYPE)) {
                return null;
            }

            if (context == null) return null;
            boolean isPermissionGrant = PermissionChecker.hasPermission(context,
                    Manifest.permission.ACCESS_NETWORK_STATE);
            if (!isPermissionGrant) {
                return null;
            }

            isPermissionGrant = PermissionChecker.hasPermission(context,
                    Manifest.permission.INTERNET);
            if (!isPermissionGrant) {
                return null;
            }

            ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) return null;

            NetworkInfo ni = connMgr.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                return "NoNetwork";
            }

            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI: {
                    return "WIFI";
                }
                case ConnectivityManager.TYPE_MOBILE: {
                    return getNetworkGeneration(ni.getSubtype(), null);
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Checks only the permissions and the active network, without getNetworkType's privacy switch;
     * any missing piece or an exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;

        try {
            boolean isPermissionGrant = PermissionChecker.hasPermission(context,
                    Manifest.permission.ACCESS_NETWORK_STATE);
            if (!isPermissionGrant) {
                return false;
            }

            isPermissionGrant = PermissionChecker.hasPermission(context,
                    Manifest.permission.INTERNET);
            if (!isPermissionGrant) {
                return false;
            }

            ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) return false;

            NetworkInfo ni = connMgr.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        } catch (Exception ignored) {
        }
        return false;
    }
}
