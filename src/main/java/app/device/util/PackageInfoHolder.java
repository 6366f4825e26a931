/*
 * Reads and caches the app's own version code, loading its PackageInfo from the package manager
 * the first time it is needed and keeping both in static fields.
 */
package app.device.util;

import android.content.pm.PackageInfo;

import com.renvozo.library.application.BaseApplication;

import app.common.util2.CommonUtils;

public class PackageInfoHolder {

    public static volatile PackageInfo packageInfo;
    public static volatile int versionCode;

    public static int getVersionCode() {
        // 0 means not read yet, so a failed lookup is tried again on the next call.
        if (versionCode == 0) {
            if (packageInfo == null) {
                try {
                    packageInfo = BaseApplication.getApplication().getPackageManager().getPackageInfo(BaseApplication.getApplication().getPackageName(), 0);
                } catch (Exception e) {
                    // the version code stays 0 when the package info cannot be read
                }
            }
            // The shared field is read once, so the null check and the use see the same object.
            PackageInfo info = packageInfo;
            if (info != null) {
                versionCode = CommonUtils.getVersionCodeFromInfo(info);
            }
        }
        return versionCode;
    }
}
