package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;

/**
 * Stand-in for the OPPO push SDK's message service (see PushManager). The push service app starts
 * it with a message: an intent with a "command" extra becomes a CommandMessage, any other one an
 * AppMessage.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("command")) {
                processMessage(getApplicationContext(), new CommandMessage(
                        intent.getIntExtra("command", 0),
                        intent.getStringExtra("content"),
                        intent.getIntExtra("responseCode", 0)));
            } else {
                processMessage(getApplicationContext(), new AppMessage(
                        intent.getStringExtra("content"),
                        intent.getStringExtra("rule")));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, CommandMessage message) {
    }

    public void processMessage(Context context, AppMessage message) {
    }
}
