/*
 * Checks whether a package is installed, via the application's PackageManager.
 */
package app.lib.common.util.system;

import android.content.pm.PackageManager;

import com.renvozo.library.application.BaseApplication;

public class PackageUtils {
    public static boolean isPackageInstalled(String packageName) {
        try {
            // Flags 0 fetches no extra data; only whether the lookup throws matters.
            BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
