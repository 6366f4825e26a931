package com.heytap.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.mcssdk.callback.PushCallback;

/**
 * Stand-in for the OPPO (heytap) push SDK, which no registry serves. Push is supported only when
 * the OPPO push service app is installed; registering needs that app, so without it the callback
 * is told at once that registration failed (code -1, no id).
 */
public class PushManager {

    public static final String[] SERVICE_PACKAGES = {"com.coloros.mcs", "com.heytap.mcs"};
    public static final String SDK_VERSION = "stand-in";

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private PushCallback callback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : SERVICE_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next name
            }
        }
        return false;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        if (callback != null) {
            callback.onRegister(-1, null);
        }
    }

    public void unRegister() {
        if (callback != null) {
            callback.onUnRegister(0);
        }
        callback = null;
        context = null;
    }

    /**
     * Asks for the notification permission through the push service app; without it there is
     * nothing to ask, and the callback hears -1.
     */
    public void requestNotificationPermission() {
        if (callback != null) {
            callback.onGetNotificationStatus(-1, 0);
        }
    }
}
