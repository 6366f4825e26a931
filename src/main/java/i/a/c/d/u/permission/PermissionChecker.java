/*
 * Decides whether a network refresh may run by checking, in order, the main process, the NETWORK
 * switch, the INTERNET permission and connectivity. The first check that fails logs under the
 * caller's tag and returns false. The permission result is cached in internetGranted once it is
 * true, so later calls skip the lookup, while a false result is checked again on each call.
 */
package i.a.c.d.u.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import app.core2.TeemoContext;
import app.log.LogFacade;

import com.renvozo.library.analytics.sdk.content.Switcher;

import device.info.NetworkUtil;

public class PermissionChecker {
    /**
     * Nothing shown resets this to false after it becomes true.
     */
    public static boolean internetGranted = false;

    public static boolean canRefresh(TeemoContext context, String tag) {
        // Cancel refresh when current isn't main process
        if (!context.mainProcess) {
            LogFacade.debug(tag, "Cancel refresh current isn't main process.");
            return false;
        }
        // Cancel refresh current switcher Off
        if (!context.isSwitchOn(Switcher.NETWORK)) {
            LogFacade.debug(tag, "Cancel refresh current NETWORK switcher Off.");
            return false;
        }
        // Cancel refresh current miss net permission
        if (!internetGranted) {
            internetGranted = hasPermission(context.context, "android.permission.INTERNET");
            if (!internetGranted) {
                LogFacade.debug(tag, "Cancel refresh current miss net permission.");
                return false;
            }
        }
        // Cancel refresh current miss network
        if (!NetworkUtil.isNetworkConnected(context.context)) {
            LogFacade.debug(tag, "Cancel refresh current miss network.");
            return false;
        }
        return true;
    }

    /**
     * A null or empty permission throws. Below API 23 (M) permissions are granted at install time,
     * so it returns true without a lookup; from M on it checks the current pid and uid.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException("permission is null");
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
