package com.renvozo.pushkit.mtpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.renvozo.pushkit.mtpush.sdk.MTPushManager;

import app.push.core.PushLog;

/**
 * Keeps the MT push channel's connection checked: started when the channel is turned on and by
 * WakeupJobService's periodic job, each start checks the connection once.
 */
public final class WakeupService extends Service {

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, WakeupService.class);
        intent.putExtra("from", from);
        try {
            context.startService(intent);
        } catch (Throwable e) {
            // a background start that the system refuses
            PushLog.getLogger().e("WakeupService start from " + from, e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushLog.getLogger().d("WakeupService from " + (intent == null ? null : intent.getStringExtra("from")));
        MTPushManager.getInstance().notifyCheckConnect(false);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
