package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for the Huawei push (HMS Core) SDK, which no registry serves. HMS Core starts this
 * service with the message or token it delivers: an intent with a "message" bundle becomes
 * onMessageReceived, one with a "token" extra onNewToken. Without HMS Core nothing starts it.
 */
public class HmsMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle message = intent.getBundleExtra("message");
            if (message != null) {
                onMessageReceived(new RemoteMessage(message));
            } else if (intent.hasExtra("token")) {
                onNewToken(intent.getStringExtra("token"), intent.getExtras());
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
        onNewToken(token);
    }
}
