/*
 * Caches device and locale details in static fields shared by every ApmContext, alongside the SDK
 * version constants. initDeviceInfo runs under the class lock and fills each field only while it
 * is still null. Each platform lookup therefore runs once per process, unless it returned null, in
 * which case the next call tries again. The getters return null until initDeviceInfo has been
 * called.
 */
package com.renvozo.library.optimus.apm;

import android.app.Application;
import android.os.Build;

import com.renvozo.library.optimus.apm.utils.DeviceUtils;
import com.renvozo.library.optimus.apm.utils.SystemUtils;
import com.renvozo.library.optimus.apm.utils.TelephonyUtils;

/**
 * apm client info
 * */
public class ApmConstants {
    public static String deviceModel;
    public static String resolution;
    public static String carrier;
    public static String language;
    public static String timezone;

    public static final String VERSION = "2.0.9-beta-2";
    public static final int VERSION_CODE = 2000904;

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static String getResolution() {
        return resolution;
    }

    public static String getCarrier() {
        return carrier;
    }

    public static String getLanguage() {
        return language;
    }

    public static String getTimezone() {
        return timezone;
    }

    public synchronized static void initDeviceInfo(Application application) {
        if (deviceModel == null) {
            deviceModel = Build.MODEL;
        }

        if (resolution == null) {
            resolution = DeviceUtils.getResolution(application);
        }

        if (carrier == null) {
            carrier = TelephonyUtils.getCarrier(application, "");
        }

        if (language == null) {
            language = SystemUtils.getLanguage();
        }

        if (timezone == null) {
            timezone = SystemUtils.getTimeZone_GMT();
        }
    }
}
