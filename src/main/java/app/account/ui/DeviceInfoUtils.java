/*
 * Collects device, SIM, network and package details for the account module from Android system
 * services. Each getter checks its public static field first and returns a non-empty value without
 * querying, so those fields act as overrides; only getImei and getSimSerial write back what they
 * query. Lookups that need READ_PHONE_STATE return a fallback when the permission is missing.
 * Failures are caught, so callers get an empty string, a default value, null, false or "other"
 * instead of an exception.
 */
package app.account.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.application.BaseApplication;

import androidx.core.content.ContextCompat;

import app.account.core.MeltaZaManager;
import app.account.core.LoginUiController;
import app.common.util2.CommonUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 设备信息工具类
 */
public class DeviceInfoUtils {

    /**
     * Set by getSimSerial to whatever the telephony service returns, null included; a null or
     * empty value is queried again on the next call.
     */
    public static String simSerial;

    /**
     * Set by getImei from the telephony device id; if that id is null the field stays null and the
     * next call queries again.
     */
    public static String imei;

    /**
     * Only read here: a non-empty value short-circuits getAndroidId, which never stores what it
     * looks up.
     */
    public static String androidId;

    /**
     * 运营商名称
     */
    public static String operatorName;

    public static String extraInfo;

    /**
     * These four are read as overrides by their getters; when empty, the getters fall back to
     * Build values, an empty string or a live network check.
     */
    public static String deviceModel;
    public static String osVersion;
    public static String channel;
    public static String networkType;

    /**
     * Returns a carrier name only for the SIM operator codes listed below; the result is computed
     * on each call and never stored in operatorName.
     */
    public static String getOperatorName(Context context) {
        if (!TextUtils.isEmpty(operatorName)) {
            return operatorName;
        }
        String operationName = "";
        try {
            boolean hasType = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (!hasType) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorString = tm != null ? tm.getSimOperator() : null;

            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("MeltaZaAppUtils getSimOperatorInfo operatorString:" + operatorString);
            }
            // A missing telephony service or SIM operator gives null here, which the string switch
            // cannot take, so the method returns early.
            if (operatorString == null) {
                return "";
            }

            // Codes fall into three carrier names, for example "46001" gives the second one; any
            // unlisted code leaves operationName as the empty string.
            switch (operatorString) {
                case "46000":
                case "46002":
                case "46007":
                case "46004":
                    operationName = "中国移动";
                    break;
                case "46001":
                case "46006":
                case "46009":
                    operationName = "中国联通";
                    break;
                case "46003":
                case "46005":
                case "46011":
                    operationName = "中国电信";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MeltaZaLog.error(e.toString());
        }
        return operationName;
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // The Android ID is read only while the login UI controller exists and is showing; in
        // every other case the method returns an empty string.
        LoginUiController loginUiController = MeltaZaManager.getUiController();
        if (loginUiController != null && loginUiController.isShowing()) {
            try {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                MeltaZaLog.error(e.toString());
            }
        }
        return "";
    }

    /**
     * Reads the version of this app's own package; a NameNotFoundException leaves info null and
     * yields an empty string.
     */
    public static String getAppVersion() {
        PackageInfo info = null;
        try {
            info = BaseApplication.getApplication().getPackageManager()
                    .getPackageInfo(BaseApplication.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info == null ? "" : CommonUtils.getVersionNameFromInfo(info);
    }

    public static String getDeviceModel() {
        if (!TextUtils.isEmpty(deviceModel)) {
            return deviceModel;
        }
        return Build.MODEL;
    }

    public static String getOsVersion() {
        if (!TextUtils.isEmpty(osVersion)) {
            return osVersion;
        }
        return Build.VERSION.RELEASE;
    }

    /**
     * A missing permission, a null telephony service or any exception falls back to defaultValue.
     */
    public static String getImei(Context context, String defaultValue) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            boolean hasPhone = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (!hasPhone) {
                return defaultValue;
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A null device id is still assigned, so imei stays null and defaultValue is
                // returned.
                imei = tm.getDeviceId();
                if (imei != null) {
                    defaultValue = imei;
                }
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static String getSimSerial(Context context, String defaultValue) {
        if (!TextUtils.isEmpty(simSerial)) {
            return simSerial;
        }
        try {
            // On Android Q (API 29) and above the serial is not queried at all, so the result is
            // defaultValue unless simSerial is already non-null.
            boolean hasPhone = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (hasPhone) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                simSerial = tm.getSimSerialNumber();
            }
            if (simSerial != null) {
                defaultValue = simSerial;
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Any Throwable from the package lookup, including NameNotFoundException, counts as not
     * installed.
     */
    public static boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = BaseApplication.getApplication().getPackageManager()
                    .getPackageInfo(packagename, 0);
        } catch (Throwable t) {
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Goes through getDeviceModel, so a deviceModel override applies; for example brand "brandA"
     * and model "m1" give "brandA-m1".
     */
    public static String getBrandModel() {
        return Build.BRAND + "-" + getDeviceModel();
    }

    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return "";
    }

    public static boolean isInEurope() {
        if (!TextUtils.isEmpty(null)) {
            throw new NullPointerException();
        }
        // Compares the default locale's country code with the fixed list, so "DE" returns true and
        // "US" returns false; the SIM and network country are not consulted.
        String country = Locale.getDefault().getCountry();
        List<String> gdprCountries =
                Arrays.asList("AT", "IT", "BE", "BG", "LV", "HR", "LU", "CY", "MT", "CZ", "CS", "NL", "DK", "PL", "EE",
                        "PT", "FI", "SF", "RO", "SK", "FR", "DE", "SI", "GR", "ES", "HU", "SE", "IE", "GB");
        return gdprCountries.contains(country);
    }

    /**
     * Returns the manifest meta-data value for key as a string, or null when the key is absent or
     * the lookup throws, for example when the application has no meta-data bundle.
     */
    public static String getMetaData(Context context, String key) {
        try {
            PackageManager packageMgr = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo ai = packageMgr.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Object meta = ai.metaData.get(key);
            if (meta != null) {
                return meta.toString();
            }
        } catch (Exception e) {
            MeltaZaLog.error(e.toString());
        }
        return null;
    }

    /**
     * Maps the active connection to "WIFI", "2G", "3G", "4G" or "other". A null context, no active
     * or connected network, or any exception gives "other", and the result is not stored in
     * networkType.
     */
    public static String getNetworkType(Context context) {
        if (!TextUtils.isEmpty(networkType)) {
            return networkType;
        }
        if (context == null) {
            return "other";
        } else {
            try {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return "other";
                }

                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    return "other";
                }

                int netType = networkInfo.getType();
                int netSubType = networkInfo.getSubtype();

                switch (netType) {
                case ConnectivityManager.TYPE_MOBILE: {
                    // Mobile subtypes are grouped by the listed constants; raw values 14 and 15
                    // also count as 3G, and any unlisted subtype gives "other".
                    switch (netSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case 14:
                    case 15:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    default:
                        return "other";
                    }
                }
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                default:
                    return "other";
                }
            } catch (Exception e) {
                return "other";
            }
        }
    }
}
