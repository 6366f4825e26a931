/*
 * Reads a package's version name and code. From API 28 on, the long version code is cast to int,
 * which drops its upper 32 bits.
 */
package app.platform.util;

import android.content.pm.PackageInfo;
import android.os.Build;

public class PackageUtils {

    public static int getVersionCode(PackageInfo info) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    public static String getVersionName(PackageInfo info) {
        return info.versionName;
    }
}
