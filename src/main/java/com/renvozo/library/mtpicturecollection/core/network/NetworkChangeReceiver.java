/*
 * Listens for connectivity broadcasts and, when a Wi-Fi or mobile network is connected and the
 * collection config allows it, asks ProxyFactory to prepare all proxies. register creates at most
 * one receiver through double-checked locking on the volatile instance field and attaches it to
 * the application context. onReceive reads the current config from CollectionManager each time, so
 * config changes take effect on the next broadcast.
 */
package com.renvozo.library.mtpicturecollection.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.renvozo.library.mtpicturecollection.proxy.ProxyFactory;

import collection.CollectionConfig;
import collection.CollectionManager;
import app.analysis.LabAnalysisUtils2;
import app.common.util.PictureLog;

/**
 * 网络状态改变监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "LabAnalysisUtils";
    /**
     * Volatile so that a thread skipping the lock in register sees the fully built receiver.
     */
    public static volatile NetworkChangeReceiver instance;

    public static void register(final Context context) {
        // Fast path without locking once a receiver exists, so repeated calls do nothing.
        if (instance != null) {
            return;
        }
        synchronized (NetworkChangeReceiver.class) {
            //二次检测
            if (instance == null) {
                context.getApplicationContext();
                instance = new NetworkChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registering on the application context ties the receiver to the process rather
                // than to the lifetime of the passed context.
                context.getApplicationContext().registerReceiver(instance, filter);
                if (PictureLog.enabled) {
                    PictureLog.info(TAG, "网络变化监听广播已注册");
                }
            }
        }
    }

    @Override public void onReceive(Context context, Intent intent) {
        // The filter names only CONNECTIVITY_ACTION, but Wi-Fi state broadcasts are handled the
        // same way if they are delivered.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A disconnected or absent network ends the handling silently.
            if (info != null && info.isConnected()) {
                if (PictureLog.enabled) {
                    PictureLog.info(TAG, "网络变化监听-> info=" + info.toString());
                }
                boolean networkConnected = false;
                // Only Wi-Fi and mobile count as connected; other types, such as Ethernet, leave
                // the flag false.
                if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkConnected = true;
                }
                if (PictureLog.enabled) {
                    PictureLog.info(TAG, "网络变化监听-> networkConnected=" + networkConnected);
                }
                CollectionConfig config = CollectionManager.getInstance().config;
                // Nothing happens while the config is missing or gdpr is set.
                if (networkConnected && config != null && !config.gdpr) {
                    if (!config.cacheEnabled) {
                        boolean initialized = LabAnalysisUtils2.initialized;
                    } else {
                        PictureLog.info(TAG, "WIFI已连接，需要下载模型...");
                        // Reached only when cacheEnabled is true, so preparation of all proxies
                        // runs on each qualifying broadcast, e.g. on each reconnect.
                        ProxyFactory.prepareAll();
                    }
                }
            }
        } else {
            // Any other action is logged as an error and ignored.
            PictureLog.error(TAG, "NetworkChangeReceiver failed ! action is " + intent.getAction());
        }
    }
}
