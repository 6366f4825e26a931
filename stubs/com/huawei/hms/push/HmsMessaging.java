package com.huawei.hms.push;

import android.content.Context;

/**
 * Stand-in for the Huawei push SDK's messaging switch (see HmsMessageService): it keeps whether
 * the token is requested automatically in the app's preferences.
 */
public class HmsMessaging {

    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void setAutoInitEnabled(boolean enabled) {
        context.getSharedPreferences("hms_messaging", Context.MODE_PRIVATE).edit()
                .putBoolean("auto_init", enabled).apply();
    }
}
