/*
 * Stand-in for the vivo push SDK's receiver base (see com.vivo.push.PushClient). The vivo push
 * service answers the app by a broadcast (action com.vivo.pushclient.action.RECEIVE): "command"
 * "regId" hands out the app's regId (kept for PushClient.getRegId), "clicked" a tapped
 * notification (extras "title", "content", "skip_content").
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if ("regId".equals(command)) {
            String regId = intent.getStringExtra("regId");
            context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE).edit().putString("regId", regId).apply();
            onReceiveRegId(context, regId);
        } else if ("clicked".equals(command)) {
            UPSNotificationMessage message = new UPSNotificationMessage();
            message.setTitle(intent.getStringExtra("title"));
            message.setContent(intent.getStringExtra("content"));
            message.setSkipContent(intent.getStringExtra("skip_content"));
            onNotificationMessageClicked(context, message);
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
