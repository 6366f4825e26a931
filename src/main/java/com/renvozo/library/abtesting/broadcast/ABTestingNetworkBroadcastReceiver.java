/*
 * Listens for connectivity broadcasts and asks ABTestingManager for A/B testing codes when the
 * network becomes available. The last seen state is kept in a static field, so the change can be
 * detected across separate broadcasts and receiver instances.
 */
package com.renvozo.library.abtesting.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.renvozo.library.abtesting.ABTestingManager;

import app.log.LogFacade;
import app.net.SnsUtils;

public class ABTestingNetworkBroadcastReceiver extends BroadcastReceiver {

    /**
     * Null means no connectivity broadcast has been seen yet in this process; the boxed Boolean
     * gives that third state.
     */
    public static Boolean lastNetworkState;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        final String action = intent.getAction();

        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                final boolean isNetworkConnected = SnsUtils.isNetworkConnected(context);
                LogFacade.debug("ABTestingBroadcast", "onReceive: CONNECTIVITY_ACTION connection:" + isNetworkConnected);
                // First broadcast: record the state and request only if already connected. If it
                // arrives connected, one request is made. If it arrives disconnected, nothing
                // happens, and the next connected broadcast triggers the request through the check
                // below.
                if (lastNetworkState == null) {
                    lastNetworkState = isNetworkConnected;
                    if (isNetworkConnected) {
                        LogFacade.debug("ABTestingBroadcast", "requestABTestingCode on network available");
                        ABTestingManager.requestABTestingCode(context, false);
                    }
                    break;
                }
                //网络从不可用变为可用时，请求数据；否则，不做操作
                if (isNetworkConnected && !lastNetworkState) {
                    LogFacade.debug("ABTestingBroadcast", "requestABTestingCode on network available");
                    ABTestingManager.requestABTestingCode(context, false);
                }
                // Updated on every later broadcast, so repeated connected broadcasts do not
                // request again.
                lastNetworkState = isNetworkConnected;
                break;
        }
    }
}
