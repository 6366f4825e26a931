/*
 * Stand-in for Xiaomi's push SDK (MiPush), which no registry serves. Registering needs Xiaomi's push
 * server through the SDK's own service; it cannot be reached here, so registerPush only keeps the
 * app's id and key and no regId is ever issued (getRegId answers the stored one, none). The SDK
 * shows no notification of its own here, so there is none to clear.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class MiPushClient {

    static final String PREFS = "mipush";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static void registerPush(Context context, String appID, String appToken) {
        if (context == null || appID == null || appToken == null) {
            throw new IllegalArgumentException("param " + (context == null ? "context" : appID == null ? "appID" : "appToken") + " is not nullable");
        }
        prefs(context).edit().putString("appId", appID).putString("appToken", appToken).putBoolean("paused", false).apply();
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("regId").putBoolean("paused", true).apply();
    }

    public static void clearNotification(Context context) {
    }
}
