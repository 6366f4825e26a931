/*
 * Stand-in for the vivo push SDK's client, which no registry serves. Push is supported only when the
 * vivo push service app (com.vivo.pushservice) is installed: turning push on or off then sends the
 * request to that app (action com.vivo.pushservice.action.RECEIVE, extras "command" and "package")
 * and the listener hears 0; the service answers the app's OpenClientPushMessageReceiver. Without
 * the service the listener hears 101 (not supported), before initialize() 102. The regId is the
 * one that the service last handed to the app's receiver.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PushClient {

    public static final String SERVICE_PACKAGE = "com.vivo.pushservice";
    public static final String SERVICE_ACTION = "com.vivo.pushservice.action.RECEIVE";
    public static final String CLIENT_ACTION = "com.vivo.pushclient.action.RECEIVE";
    static final String PREFS = "vivo_push";

    private static PushClient instance;

    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getRegId() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", null);
    }

    public void turnOnPush(IPushActionListener listener) {
        request("turnOn", listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        request("turnOff", listener);
    }

    private void request(String command, IPushActionListener listener) {
        int state;
        if (!initialized) {
            state = 102;
        } else if (!isSupport()) {
            state = 101;
        } else {
            context.sendBroadcast(new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE)
                    .putExtra("command", command).putExtra("package", context.getPackageName()));
            state = 0;
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
