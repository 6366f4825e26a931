package com.renvozo.library.optimus.apm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.common.util.CommonUtils;

/**
 * Watches connectivity for Wi-Fi-only file uploads: initial() reads the current state into
 * FileUploadHelper and registers once; each change tells FileUploadHelper whether the network is
 * now mobile (usable and not Wi-Fi), which stops the tracked uploads.
 */
public class ConnectStateReceiver extends BroadcastReceiver {

    private static ConnectStateReceiver instance;

    public static synchronized void initial(Context context) {
        FileUploadHelper.initNetState(context);
        if (instance == null) {
            instance = new ConnectStateReceiver();
            context.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean mobile = !CommonUtils.isWifiConnected(context) && CommonUtils.isNetworkUsable(context);
        FileUploadHelper.onNetStateChange(mobile);
    }
}
