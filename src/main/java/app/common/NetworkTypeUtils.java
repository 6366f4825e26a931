/*
 * Classifies the active connection as a small code: 4 for LTE (subtype 13), 5 for NR (subtype 20),
 * 1 for Wi-Fi (type 1), 3 for other mobile data and 0 otherwise. The checks run in that order, and
 * each rereads the active network from the application-wide ConnectivityManager.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

public final class NetworkTypeUtils {
    private static NetworkInfo activeNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService("connectivity");
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * The context only gates the LTE, NR and Wi-Fi checks and is not used to reach the system
     * service; with a null context, active mobile data still gives 3.
     */
    public static final int getNetworkType(Context context) {
        boolean isWifi = false;
        int type = 0;

        if (context != null) {
            NetworkInfo lteNetworkInfo = activeNetworkInfo();
            boolean isLte = false;

            if (lteNetworkInfo != null && lteNetworkInfo.isAvailable() && lteNetworkInfo.getSubtype() == 13) {
                isLte = true;
            }

            if (isLte) {
                return 4;
            }

            NetworkInfo nrNetworkInfo = activeNetworkInfo();
            boolean isNr = false;

            if (nrNetworkInfo != null && nrNetworkInfo.isAvailable() && nrNetworkInfo.getSubtype() == 20) {
                isNr = true;
            }

            if (isNr) {
                return 5;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) Utils.getApp().getSystemService("connectivity");

            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();

                if (info != null && info.getType() == 1) {
                    isWifi = true;
                }
            }

            if (isWifi) {
                return 1;
            }
        }

        if (NetworkUtils.isMobileData()) {
            type = 3;
        }
        return type;
    }
}
