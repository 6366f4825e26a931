/*
 * Asks ImConnectionManager to connect the IM client when a network's capabilities change. Nothing
 * happens unless allowImConnect is set. The callback then logs whether the network reports
 * capability 16, together with the current connection state and the process name. It calls
 * globalConnect only in the main process and only when that capability is present.
 */
package app.im.convert;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.common.util2.CommonUtils;
import app.hotfix.remote.ProcessUtils;

import com.renvozo.rensarix.im.api.YmyyIM;

import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityCapabilityCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (ImConnectionManager.allowImConnect) {
            boolean hasCapability = networkCapabilities.hasCapability(16);
            ImConnectionManager imConnectionManager = ImConnectionManager.INSTANCE;
            Application application = YmyyIM.application;
            // The process name is looked up only when YmyyIM.application is set, and null is
            // logged otherwise; the isConnected call here can also create IMManager.instance.
            LogUtils.d("网络状态，onCapabilitiesChanged = " + hasCapability + ", isConnected = " + imConnectionManager.isConnected() + ", process: " + (application != null ? ProcessUtils.getProcessName(application) : null));
            if (CommonUtils.isCurrentProcessMain(YmyyIM.application) && hasCapability) {
                ImConnectionManager.INSTANCE.globalConnect();
            }
        }
    }
}
