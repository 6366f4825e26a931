/*
 * Thin static wrapper that hands turn-on, turn-off and the self-wake refresh to the MTPushManager
 * singleton, each guarded against a null context. The debug flag that init reads from the meta
 * bundle reaches the manager only through turnOnPush, so init must run first for it to apply.
 */
package com.renvozo.library.pushkit;

import android.content.Context;
import android.os.Bundle;

import com.renvozo.pushkit.mtpush.sdk.MTPushManager;

import app.push.core.PushLog;

public class PushChannel5 {

    /**
     * Defaults to false, so turnOnPush called before init passes false.
     */
    public static boolean isDebug = false;
    public static void init(Bundle meta) {
        isDebug = meta.getBoolean("debug");
        PushLog.getLogger().d("MTPush isDebuggable " + isDebug);
    }

    public static void turnOnPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e("turnOn5 Context is null");
            return;
        }
        MTPushManager.getInstance().notifyTurnOnPush(context,isDebug);
    }

    public static void turnOffPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e("turnOff5 Context is null");
            return;
        }
        MTPushManager.getInstance().notifyTurnOffPush(context);
    }

    public static void freshSelfWakeState(Context context){
        if (context == null) {
            PushLog.getLogger().e("freshSelfWakeState Context is null");
            return;
        }
        MTPushManager.getInstance().controlSelfWake(context);
    }
}
