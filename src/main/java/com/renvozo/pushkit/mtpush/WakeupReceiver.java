package com.renvozo.pushkit.mtpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.pushkit.mtpush.sdk.MTPushManager;

import app.push.core.PushLog;

/**
 * Registered by MTPushManager when the MT push channel is turned on: when the network comes back
 * the channel checks its connection again (and reconnects when it was lost).
 */
public final class WakeupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushLog.isNetworkConnected(context)) {
            MTPushManager.getInstance().notifyCheckConnect(false);
        }
    }
}
