package com.renvozo.youyanapp.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import i.a.a.c.router.PageRouter;

public final class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Without a context and a non-null "uri" extra, the broadcast is ignored.
            if (intent.hasExtra("uri") && intent.getStringExtra("uri") != null && context != null) {
                PageRouter instance = PageRouter.INSTANCE;
                String str2 = intent.getStringExtra("uri");
                // Mask 12 (4 | 8) makes the last two arguments take navigateTo's defaults, so null
                // and 0 are placeholders.
                PageRouter.navigateTo$default(instance, context, String.valueOf(str2), null, 0, 12);
            }
        }
    }
}
