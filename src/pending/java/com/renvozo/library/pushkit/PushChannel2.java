package com.renvozo.library.pushkit;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.push.hv;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

import app.push.core.PushKitUtils;
import i.b0.a.a.a.c;
import i.b0.c.a.g0;
import i.b0.c.a.h;
import i.b0.c.a.h0;
import i.b0.c.a.k;
import i.b0.d.d;
import i.b0.d.p5.n;
import i.b0.d.q5;

import java.util.concurrent.TimeUnit;

public class PushChannel2 {

    /**
     * Only logs the flag. The debug value is not kept.
     */
    public static void init(Bundle meta) {
        boolean isDebuggable = meta.getBoolean("debug");
        PushKitUtils.getLogger().d("XiaoMi Push isDebuggable " + isDebuggable);
    }

    public static void turnOnPush(Context context) {
        if (context == null) {
            PushKitUtils.getLogger().e("turnOn2 Context is null");
            return;
        }
        // A stored regId is reported at once. Registration below still runs either way.
        String regId = h.t(context);
        PushKitUtils.getLogger().d("XiaoMiPush 3.6.18 On regId = " + regId);
        if (!TextUtils.isEmpty(regId)) {
            PushKitUtils.sendChannelToken(context, regId, 2);
        }
        String appid = PushKitUtils.getMetaData(context, "MIPUSH_APPID");
        // Both manifest values lose their final character, e.g. "12345x" becomes "12345". An empty
        // value makes substring throw.
        appid = appid.substring(0, appid.length() - 1);
        String key = PushKitUtils.getMetaData(context, "MIPUSH_APPKEY");
        key = key.substring(0, key.length() - 1);

        k configuration = new k();
        h.g(context, "context");
        h.g(appid, "appID");
        h.g(key, "appToken");
        // Falls back to the given context when it has no application context.
        if ((h.a_4 = context.getApplicationContext()) == null) {
            h.a_4 = context;
        }
        Context appContext = h.a_4;
        q5.a = appContext.getApplicationContext();
        // Listen for connectivity changes unless the receiver is already active
        if (!NetworkStatusReceiver.g) {
            Context receiverContext = h.a_4;
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                filter.addCategory("android.intent.category.DEFAULT");
                // A failure here is handed to c.d instead of aborting turn-on.
                receiverContext.getApplicationContext().registerReceiver(new NetworkStatusReceiver(null), filter);
            } catch (Throwable e) {
                c.d(e);
            }
        }
        g0 pushManager = g0.d(h.a_4);
        pushManager.b = configuration;
        pushManager.c_3 = n.b(pushManager.a_4).g(hv.AggregatePushSwitch.a(), true);
        k currentConfiguration = pushManager.b;
        if (currentConfiguration.b || currentConfiguration.c || currentConfiguration.d) {
            n.b(pushManager.a_4).f(new h0(pushManager, 101, "assemblePush"));
        }
        d scheduler = d.a(appContext);
        i.b0.c.a.c registerTask = new i.b0.c.a.c(appid, key, null, null);
        // Queued with no delay instead of run inline. This method does not wait for it.
        scheduler.a.schedule(registerTask, 0, TimeUnit.SECONDS);
        h.o(context);
        // The flag is set whether or not a regId was available.
        PushKitUtils.setTurnEnabled(context, 2, true);
    }

    public static void turnOffPush(Context context) {
        if (context == null) {
            PushKitUtils.getLogger().e("turnOn2 Context is null");
            return;
        }
        // Off acts only when the stored flag is on, so repeated calls do nothing.
        if (PushKitUtils.isTurnEnabled(context, 2)) {
            PushKitUtils.getLogger().d("XiaoMiPush Off");
            h.n(context);
            PushKitUtils.setTurnEnabled(context, 2, false);
        }
    }

    public static void clearNotification(Context context) {
        PushKitUtils.getLogger().d( "XiaoMiPush clearNotification");
        h.k(context);
    }
}
