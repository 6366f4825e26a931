package com.renvozo.library.pushkit;

import android.content.Context;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import app.push.core.PushKitUtils;
import i.z.a.p.b;

public class VIVOReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, b message) {
        Context applicationContext = context.getApplicationContext();
        // message.i is forwarded as the click payload under channel 9.
        PushKitUtils.getLogger().d("vivo onNotificationClicked " + message.i);
        PushKitUtils.sendNotificationEvent(applicationContext, message.i, PushChannel9.CHANNEL_ID, true, true);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        PushKitUtils.getLogger().d("vivo onReceiveRegId " + regId);
        // The regId is forwarded even when empty, unlike PushChannel9.turnOnPush, which skips
        // empty ones.
        PushKitUtils.sendChannelToken(context, regId, PushChannel9.CHANNEL_ID);
    }

}
