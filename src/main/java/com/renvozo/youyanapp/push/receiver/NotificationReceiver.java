/*
 * Opens the page named by a broadcast's "uri" extra through PageRouter. A broadcast without the
 * extra, with a null value, or with a null context does nothing.
 */
package com.renvozo.youyanapp.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import i.a.a.c.router.PageRouter;

public final class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("uri") && intent.getStringExtra("uri") != null && context != null) {
                String uri = intent.getStringExtra("uri");
                // routeToPage with its default callback and source
                PageRouter.INSTANCE.routeToPage(context, String.valueOf(uri));
            }
        }
    }
}
