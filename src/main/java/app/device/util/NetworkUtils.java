/*
 * Turns the device's current connection into a short label: WIFI, 2G, 3G, 4G, other, or the
 * NETWORK_TYPE_NONE label. getNetworkTypeName first reduces the connectivity state to an internal
 * code (-101 for Wi-Fi, -1 for no connection, 0 for other or failure, otherwise the raw telephony
 * subtype). It then groups mobile subtypes into generation codes 1 to 3 and maps the final code to
 * one of the string constants.
 */
package app.device.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renvozo.library.util.Debug.Debug;

import java.text.DecimalFormat;

public class NetworkUtils {

    protected static final String NETWORK_TYPE_NONE = "\u65e0";
    protected static final String NETWORK_TYPE_WIFI = "WIFI";
    protected static final String NETWORK_TYPE_2G = "2G";
    protected static final String NETWORK_TYPE_3G = "3G";
    protected static final String NETWORK_TYPE_4G = "4G";
    protected static final String NETWORK_TYPE_OTHER = "other";
    protected static final String NETWORK_TYPE_UNKNOW = "\u672a\u77e5";

    static {
        new DecimalFormat("#.##");
    }

    public static String getNetworkTypeName(Context context) {
        // -101 cannot be confused with a telephony subtype, because those constants are zero or
        // above.
        int code = -101;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A network that is present but not both available and connected counts as no
            // connection (-1).
            if (info != null && info.isAvailable() && info.isConnected()) {
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_WIFI)
                    code = -101;
                else if (type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The raw subtype is kept as the code here and grouped by the switch below;
                    // for example NETWORK_TYPE_LTE is kept, turns into 3 and ends as 4G.
                    int subType = telephonyManager.getNetworkType();
                    code = subType;
                } else {
                    // Connected types that are neither Wi-Fi nor mobile, such as Ethernet, are
                    // reported as other.
                    code = 0;
                }
            }

            else {
                code = -1;
            }
        } catch (SecurityException e) {
            // A missing permission, or any other failure while querying the system services, is
            // logged and reported as other instead of being thrown.
            Debug.j("MobileNetUtils", e.getMessage() + "", null);
            code = 0;

        } catch (Exception e) {
            Debug.j("MobileNetUtils", e.getMessage() + "", null);
            code = 0;
        }
        // Only mobile subtypes and 0 reach the grouping switch; the Wi-Fi and no-connection codes
        // pass through unchanged.
        if (code != -101) {
            if (code != -1) {
                switch (code) {
                    // NETWORK_TYPE_UNKNOWN and every subtype not listed below, including the 0 set
                    // by the other and failure branches, end as 0 (other).
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        code = 0;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        code = 3;
                        break;

                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    // 2G subtypes map to 1.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        code = 1;
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    // 3G subtypes, including the EVDO, HSPA family and eHRPD variants, map to 2.
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        code = 2;
                        break;
                }
            } else {
                code = -1;
            }

        } else {
            code = -101;
        }

        String name = "";
        // Maps the normalised code to its label constant; for example an HSDPA connection arrives
        // here as 2 and returns 3G.
        switch (code) {
            case -101:
                name = NETWORK_TYPE_WIFI;
                break;

            case -1:
                name = NETWORK_TYPE_NONE;
                break;

            case 0:
                name = NETWORK_TYPE_OTHER;
                break;

            case 1:
                name = NETWORK_TYPE_2G;
                break;

            case 2:
                name = NETWORK_TYPE_3G;
                break;

            case 3:
                name = NETWORK_TYPE_4G;
                break;

            default:
                name = NETWORK_TYPE_UNKNOW;
                break;
        }

        return name;
    }
}
