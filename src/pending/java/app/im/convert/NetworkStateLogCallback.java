package app.im.convert;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.common.util2.CommonUtils;

import com.renvozo.rensarix.im.api.YmyyIM;

import g1.a0.g;

import i.g.a.a.e;

import i1.r.b.o;

/**
 * Another network callback; it connects when g.g0() returns true, gated like
 * ConnectivityCapabilityCallback.
 */
public final class NetworkStateLogCallback extends ConnectivityManager.NetworkCallback {

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        o.f(network, "network");
        o.f(networkCapabilities, "networkCapabilities");
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (ImConnectionManager.allowImConnect) {
            boolean isCurrentProcessMain = CommonUtils.isCurrentProcessMain(YmyyIM.application);
            if (isCurrentProcessMain) {
                // g.g0() is called twice, once for the log and once for the check, so the two
                // values may differ.
                e.f("网络状态 <= 23，onCapabilitiesChanged = " + g.g0());
                if (g.g0()) {
                    ImConnectionManager.INSTANCE.globalConnect();
                }
            }
        }
    }
}
