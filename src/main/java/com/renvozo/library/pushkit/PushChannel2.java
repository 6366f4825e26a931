/*
 * Static helpers for the MiPush channel, id 2. turnOnPush reports any cached regId, registers with
 * the app id and key read from metadata, and marks the channel enabled in PushLog. turnOffPush
 * unregisters only when that flag is set, and init only logs the debug flag.
 */
package com.renvozo.library.pushkit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

import app.push.core.PushLog;

public class PushChannel2 {

    public static void init(Bundle meta) {
        boolean isDebuggable = meta.getBoolean("debug");
        PushLog.getLogger().d("XiaoMi Push isDebuggable " + isDebuggable);
    }

    public static void turnOnPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e("turnOn2 Context is null");
            return;
        }
        String regId = MiPushClient.getRegId(context);
        PushLog.getLogger().d("XiaoMiPush 3.6.18 On regId = " + regId);
        if (!TextUtils.isEmpty(regId)) {
            // The cached regId is reported at once, and registerPush below still runs on every
            // call.
            PushLog.sendChannelToken(context, regId, 2);
        }
        String appid = PushLog.getMetaData(context, "MIPUSH_APPID");
        // A metadata value of length n keeps its first n-1 characters, and an empty value makes
        // substring throw. The key below is trimmed the same way.
        appid = appid.substring(0, appid.length() - 1);
        String key = PushLog.getMetaData(context, "MIPUSH_APPKEY");
        key = key.substring(0, key.length() - 1);

        MiPushClient.registerPush(context, appid, key);
        // The enabled flag is set as soon as registerPush returns, not when a regId arrives.
        PushLog.setTurnEnabled(context, 2, true);
    }

    public static void turnOffPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e("turnOn2 Context is null");
            return;
        }
        // The flag guard makes a second turnOffPush call do nothing.
        if (PushLog.isTurnEnabled(context, 2)) {
            PushLog.getLogger().d("XiaoMiPush Off");
            MiPushClient.unregisterPush(context);
            PushLog.setTurnEnabled(context, 2, false);
        }
    }

    public static void clearNotification(Context context) {
        PushLog.getLogger().d( "XiaoMiPush clearNotification");
        MiPushClient.clearNotification(context);
    }
}
