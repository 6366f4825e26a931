/*
 * Receives vivo push callbacks. A notification click becomes a click event on channel 9, and a
 * delivered regId is reported as that channel's token, the same id PushChannel9 uses.
 */
package com.renvozo.library.pushkit;

import android.content.Context;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import com.vivo.push.model.UPSNotificationMessage;

import app.push.core.PushLog;

public class VIVOReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        Context applicationContext = context.getApplicationContext();
        // message.getSkipContent() is forwarded as the click payload under channel 9.
        PushLog.getLogger().d("vivo onNotificationClicked " + message.getSkipContent());
        // The flags true, true match the OPPO click path and differ from the false, true that
        // HMSPushService passes for received notifications.
        PushLog.sendNotificationEvent(applicationContext, message.getSkipContent(), PushChannel9.CHANNEL_ID, true, true);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        PushLog.getLogger().d("vivo onReceiveRegId " + regId);
        // The regId is reported without an empty check, unlike the cached regId in
        // PushChannel9.turnOnPush.
        PushLog.sendChannelToken(context, regId, PushChannel9.CHANNEL_ID);
    }

}
