/*
 * Collects device and app facts for APM reports: whether the current process is the app's main
 * process, the app version, locale, time zone, permission state and a root check. The methods read
 * platform services or Java defaults directly, and some report a missing value as null, an empty
 * string or false. isPermissionEnable is the shared gate that NetworkUtils and isRoot rely on.
 */
package com.renvozo.library.optimus.apm.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.common.util2.CommonUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtils {

    /**
     * The main process is the one whose name equals the package name. A null context, a null
     * process list or a pid that is not listed gives false.
     */
    public static boolean isMainProcess(Context context) {
        if (context != null) {

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();


            if (processInfos == null) {
                return false;
            }

            int pid = android.os.Process.myPid();
            String packageName = context.getApplicationContext().getPackageName();

            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.pid == pid) {
                    return appProcess.processName.equals(packageName);
                }
            }
        }
        return false;

    }

    /**
     * 获取当前应用版本
     */
    public static String getAppVersion(Context context) {
        // Starts empty, so any failure, such as an unknown package, yields an empty string rather
        // than null.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = CommonUtils.getVersionNameFromInfo(info);
        } catch (Throwable e) {
            ApmLogger.e("getAppVersion errors.", e);
        }
        return version;
    }

    /**
     * 当前语言
     */
    public static String getLanguage() {
        // The result looks like zh_CN. An empty country becomes UNKNOWN, e.g. en_UNKNOWN, while an
        // empty language gives null.
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        country = TextUtils.isEmpty(country) ? "UNKNOWN" : country;
        return language + "_" + country;
    }

    /**
     * 起始为零时区
     */
    public static String getTimeZone_GMT() {
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone != null) {
            // The raw offset in milliseconds becomes whole hours, truncated toward zero and
            // ignoring daylight saving: +5:30 gives GMT+5, -3:30 gives GMT-3, and a zero offset
            // gives GMT+0.
            int offsetTime = timeZone.getRawOffset() / (1000 * 60) / 60;
            String gmt = "GMT";
            if (offsetTime < 0) {
                gmt = gmt + '-' + (-offsetTime);
            } else {
                gmt = gmt + '+' + offsetTime;
            }
            return gmt;
        }
        return null;
    }

    /**
     * 当前时区
     */
    public static String getTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneStr = null;
        if (timeZone != null) {
            // Short name of the standard-time form, since the daylight flag is false, in the
            // default locale.
            timeZoneStr = timeZone.getDisplayName(false, TimeZone.SHORT);
        }
        return timeZoneStr;
    }

    public static boolean isPermissionEnable(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        } else {
            // Android 6.0 and later ask the context itself. Earlier versions ask PackageManager
            // about this app's package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                    return true;
                else
                    return false;
            } else {
                if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public static boolean isRoot(Context context) {
        // Returns false without probing unless the external storage write permission is granted.
        // Otherwise it reports root when an su binary exists at either of two fixed system paths.
        boolean write = isPermissionEnable(context, "android.permission.WRITE_EXTERNAL_STORAGE");

        if (!write) return false;

        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }
}
