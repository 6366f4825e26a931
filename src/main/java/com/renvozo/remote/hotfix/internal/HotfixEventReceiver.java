/*
 * Relays hotfix events to processes of the same app through a broadcast limited to this package.
 * sendEvent packs an int event code and a Bundle into an intent, and onReceive unpacks them for
 * EventDispatcher in the receiving process; both sides get the same action string from
 * getEventAction.
 */
package com.renvozo.remote.hotfix.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.sdk.core.event.EventDispatcher;

/**
 * 热修复事件广播接收器
 */
public class HotfixEventReceiver extends BroadcastReceiver {
    public static String eventAction;

    /**
     * The action is built lazily from the package name and cached, so package com.example.app
     * gives "com.example.app.hotfix.action.EVENT".
     */
    public static String getEventAction(Context context) {
        if (eventAction == null) {
            eventAction = context.getPackageName() + ".hotfix.action.EVENT";
        }
        return eventAction;
    }

    public static void sendEvent(Context context, int event, Bundle data) {
        Intent intent = new Intent(getEventAction(context));
        // 仅限本包名进程可收
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", event);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!getEventAction(context).equals(action)) {
            return;
        }
        int event = intent.getIntExtra("event", -1);
        // -1 is the default when the extra is missing, so such intents are dropped, and -1 can
        // never be sent as a real event code.
        if (event == -1) {
            return;
        }
        EventDispatcher.dispatchEventToProcess(event, intent.getBundleExtra("data"));
    }
}
