package app.im.convert;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.common.util2.CommonUtils;

import com.renvozo.rensarix.im.api.YmyyIM;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Another network callback; it connects when NetworkUtils.isConnected() returns true, gated like
 * ConnectivityCapabilityCallback.
 */
public final class NetworkStateLogCallback extends ConnectivityManager.NetworkCallback {

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (ImConnectionManager.allowImConnect) {
            boolean isCurrentProcessMain = CommonUtils.isCurrentProcessMain(YmyyIM.application);
            if (isCurrentProcessMain) {
                // NetworkUtils.isConnected() is called twice, once for the log and once for the check, so the two
                // values may differ.
                LogUtils.i("网络状态 <= 23，onCapabilitiesChanged = " + NetworkUtils.isConnected());
                if (NetworkUtils.isConnected()) {
                    ImConnectionManager.INSTANCE.globalConnect();
                }
            }
        }
    }
}
