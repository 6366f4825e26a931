/*
 * Reads and caches device, app, SIM and locale values used as request parameters. Each read method
 * computes its value only when its field is empty or zero, so a successful result is kept for the
 * life of the object while an empty result is retried on the next call. Some reads use the passed
 * Context and others the static ContextHolder.context; telephony reads are gated on
 * READ_PHONE_STATE and fall back to empty strings.
 */
package com.renvozo.pay.network.request.params;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.pay.ContextHolder;
import app.common.util.CommonUtils;
import app.pay.module.ModuleRegistry;
import app.platform.util.PackageUtils;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Locale;

public class CommonParamsModel {
    /**
     * Fields with no initializer start as null; TextUtils.isEmpty treats null and empty alike, so
     * either one triggers a read.
     */
    public String androidId;
    public String mDisplayName = "";
    public String mLanguage = "";
    public String mModel = "";
    public String mOs = "";
    public String mPkgName = "";
    public String mVersion = "";
    public String mChannelId = "";
    /**
     * Zero marks an unread or unreadable version code.
     */
    public int mBuild = 0;
    public String deviceId;
    public String mac;


    public String iccid;
    public String imei;
    public String imsi;

    public CommonParamsModel() {
    }




    public String readAndroidId(Context mContext) {
        if (TextUtils.isEmpty(androidId)) {
            // Reads android_id from the System settings table; a null result is stored as an empty
            // string, so it is read again on the next call.
            String android_id = Settings.System.getString(mContext.getContentResolver(), "android_id");
            if (android_id == null) {
                android_id = "";
            }

            androidId = android_id;

        }

        return androidId;
    }

    public int readBuild() {
        // A failed package lookup leaves versionCode at 0, which keeps the cache unset and the
        // build key out of the parameters.
        if (mBuild == 0) {
            Context context = ContextHolder.context;
            int versionCode = 0;
            try {
                versionCode = PackageUtils.getVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBuild = versionCode;
        }

        return mBuild;
    }

    public String readChannelId() {
        if (TextUtils.isEmpty(mChannelId)) {
            // A null channel throws NullPointerException, which passes up through addCommonParams
            // and out of generateParams, whose catch covers only the field reflection.
            if (ModuleRegistry.getChannel() == null) {
                throw new NullPointerException();
            }
            mChannelId = ModuleRegistry.getChannel();
        }

        return mChannelId;
    }

    public String readDeviceId(Context mContext) {
        // The fallback chain is CommonUtils.getDeviceId, then the Wi-Fi MAC, then the wlan0 sysfs
        // address, then Secure android_id. Any failure in the first two steps is swallowed so the
        // next step runs.
        if (TextUtils.isEmpty(this.deviceId)) {
            String deviceId = CommonUtils.getDeviceId(mContext);
            String macAddress = "";
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    WifiManager wifiManager = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifiManager.getConnectionInfo();
                    macAddress = info.getMacAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(macAddress)) {
                    // Fall back to reading the wlan0 hardware address directly
                    try {
                        // The sysfs file holds the interface's hardware address on one line, and
                        // only that first line is kept.
                        Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                        if (process != null) {
                            LineNumberReader reader = new LineNumberReader(new InputStreamReader(process.getInputStream()));

                            try {
                                // The readLine in the body fetches the first line; a non-null line
                                // is trimmed and ends the loop.
                                for(String line = ""; line != null; line = reader.readLine()) {
                                    line = reader.readLine();
                                    if (line != null) {
                                        macAddress = line.trim();
                                        break;
                                    }
                                }
                            } finally {
                                // The finally closes the reader and destroys the process even when
                                // reading throws, and the outer catch then swallows that exception
                                // silently.
                                reader.close();
                                process.destroy();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                if (TextUtils.isEmpty(macAddress)) {
                    macAddress = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(), "android_id");
                }

                // Whichever fallback produced a value becomes the device id; if all of them failed
                // it may be null or empty and is looked up again on the next call.
                this.deviceId = macAddress;
            } else {
                this.deviceId = deviceId;
            }
        }

        return this.deviceId;
    }

    public String readDisplayName(Context mContext) {
        if (TextUtils.isEmpty(mDisplayName)) {
            // The inner catch handles Exceptions, and the outer one also reaches Errors that the
            // inner catch does not; both leave an empty name to be retried later.
            try {
                try {
                    PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
                    mDisplayName = (String)packageManager.getApplicationLabel(packageManager.getApplicationInfo(mContext.getPackageName(), 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    mDisplayName = "";
                }
            } catch (Throwable e) {
                mDisplayName = "";
            }
        }

        return mDisplayName;
    }

    public String readIccid(Context mContext) {
        if (TextUtils.isEmpty(iccid)) {
            String tmIccid = "";

            try {
                // Without READ_PHONE_STATE the SIM serial is never requested and iccid stays
                // empty; a SecurityException or any other failure is swallowed the same way.
                if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    String simSerialNumber = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
                    if (!TextUtils.isEmpty(simSerialNumber)) {
                        tmIccid = simSerialNumber;
                    }
                }
            } catch (Exception e) {
            }

            iccid = tmIccid;
        }

        return iccid;
    }

    public String readImei(Context mContext) {
        if (TextUtils.isEmpty(imei)) {
            // Uses the same CommonUtils.getDeviceId source as the first step of readDeviceId, so
            // the two values match when that source succeeds.
            imei = CommonUtils.getDeviceId(mContext);
        }

        return imei;
    }

    public String readImsi(Context mContext) {
        if (TextUtils.isEmpty(imsi)) {
            String subscriberId = "";

            try {
                // Same permission gate as readIccid; a null subscriber id is stored as it is and
                // counts as empty on the next call.
                if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    subscriberId = ((TelephonyManager)mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            imsi = subscriberId;
        }

        return imsi;
    }

    public String readLanguage() {
        if (TextUtils.isEmpty(mLanguage)) {
            String language = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(language)) {
                // Chinese is split by country: zh with CN, CHN or no country gives zh-Hans, while
                // zh with TW gives zh-Hant. Other languages such as en pass through unchanged.
                if ("zh".equals(language)) {
                    String country = Locale.getDefault().getCountry();
                    if (!TextUtils.isEmpty(country) && !country.equalsIgnoreCase("CN") && !country.equalsIgnoreCase("CHN")) {
                        language = "zh-Hant";
                    } else {
                        language = "zh-Hans";
                    }
                }
            } else {
                language = "";
            }

            mLanguage = language;
        }

        return mLanguage;
    }

    public String readMac() {
        if (TextUtils.isEmpty(mac)) {
            String macAddress = "";

            try {
                WifiManager wifiManager = (WifiManager)ContextHolder.context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                macAddress = info.getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
                // Null marks the Wi-Fi lookup as failed, so the sysfs fallback below runs.
                macAddress = null;
            }

            if (TextUtils.isEmpty(macAddress)) {
                // Fall back to reading the wlan0 hardware address directly
                try {
                    Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                    if (process != null) {
                        LineNumberReader reader = new LineNumberReader(new InputStreamReader(process.getInputStream()));

                        try {
                            // Same first-line read as in readDeviceId: the trimmed first line
                            // becomes the MAC.
                            for(String line = ""; line != null; line = reader.readLine()) {
                                line = reader.readLine();
                                if (line != null) {
                                    macAddress = line.trim();
                                    break;
                                }
                            }
                        } finally {
                            reader.close();
                            process.destroy();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Unlike readDeviceId there is no android_id fallback, so mac can be stored empty or
            // null and is retried on the next call.
            mac = macAddress;
        }

        return mac;
    }

    public String readModel() {
        if (TextUtils.isEmpty(mModel)) {
            // Build.MODEL and Build.VERSION.RELEASE are static values fixed for the process, so
            // these caches fill on the first call.
            mModel = Build.MODEL;
        }

        return mModel;
    }

    public String readOs() {
        if (TextUtils.isEmpty(mOs)) {
            mOs = Build.VERSION.RELEASE;
        }

        return mOs;
    }

    public String readPkgName() {
        if (TextUtils.isEmpty(mPkgName)) {
            // ContextHolder.context is used here without a guard, so a null context throws.
            mPkgName = ContextHolder.context.getPackageName();
        }

        return mPkgName;
    }

    public String readVersion() {
        if (TextUtils.isEmpty(mVersion)) {
            Context context = ContextHolder.context;
            String versionName;
            try {
                // A failed lookup stores an empty name, which is read again on the next call and
                // leaves the version key out.
                versionName = PackageUtils.getVersionName(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            } catch (Exception e) {
                e.printStackTrace();
                versionName = "";
            }
            mVersion = versionName;
        }

        return mVersion;
    }
}
