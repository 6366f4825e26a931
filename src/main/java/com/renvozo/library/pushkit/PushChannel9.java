/*
 * Controls the vivo channel, id 9. turnOnPush reports a cached regId, initializes PushClient,
 * requests turn-on with a shared listener that only logs state changes, and marks the channel
 * enabled. turnOffPush requests turn-off only when that flag is set. New regIds and notification
 * clicks arrive through VIVOReceiver under the same channel id.
 */
package com.renvozo.library.pushkit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import app.push.core.PushLog;

public class PushChannel9 {

    public final static int CHANNEL_ID = 9;
    /**
     * Built on first use by getListener and shared by the turn-on and turn-off requests.
     */
    public static IPushActionListener listener;

    public static void init(Bundle meta) {
        boolean isDebuggable = meta.getBoolean("debug");
        PushLog.getLogger().d("vivo Push isDebuggable " + isDebuggable);
    }

    public static IPushActionListener getListener() {
        // Later calls return the cached listener, so every request reports to the same logger.
        if (listener != null) {
            return listener;
        }
        listener = new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                PushLog.getLogger().d("vivo stateChanged=" + state);
            }
        };
        return listener;
    }

    public static void turnOnPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e("turnOn9 Context is null");
            return;
        }
        PushClient pushClient = PushClient.getInstance(context);
        PushLog.getLogger().d("vivo Push On : 2.9.0.0");
        // A cached regId is reported before push is turned on below.
        String regId = pushClient.getRegId();
        if (!TextUtils.isEmpty(regId)) {
            PushLog.sendChannelToken(context, regId, CHANNEL_ID);
        }
        // initialize runs on every turnOnPush call, not only the first, before the turn-on
        // request.
        pushClient.initialize();
        // The listener hears 0 when the request went out, 101 when the device has no vivo push
        // service, 102 when the client is not initialized.
        pushClient.turnOnPush(getListener());
        // The flag is set right after the request is sent, before the listener reports any state.
        PushLog.setTurnEnabled(context, CHANNEL_ID, true);
    }

    public static void turnOffPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e("turnOff9 Context is null");
            return;
        }
        // The flag guard keeps a second turnOffPush call from sending another request.
        if (PushLog.isTurnEnabled(context, CHANNEL_ID)) {
            PushLog.getLogger().d("vivo Push Off");
            PushClient.getInstance(context).turnOffPush(getListener());
            PushLog.setTurnEnabled(context, CHANNEL_ID, false);
        }
    }

}
