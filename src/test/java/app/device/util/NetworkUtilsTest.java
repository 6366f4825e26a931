/*
 * Drives NetworkUtils.getNetworkTypeName through Robolectric's shadows of ConnectivityManager and
 * TelephonyManager, swapping the active network between checks. The label follows the active
 * connection's type, and for a mobile connection the telephony generation: Wi-Fi gives "WIFI",
 * mobile at LTE gives "4G", NR gives "other", and no active network gives NETWORK_TYPE_NONE.
 */
package app.device.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device's network type label: Wi-Fi, none, a mobile generation, or "other" for an unknown one. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void labelsTheActiveNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The telephony type is already LTE during the Wi-Fi check, so getting "WIFI" shows the
        // connection type is looked at before the mobile generation.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", NetworkUtils.getNetworkTypeName(app));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", NetworkUtils.getNetworkTypeName(app));

        // a generation the mapping does not know (5G NR) is "other"
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        // The active NetworkInfo still carries LTE as its subtype, so the change to "other" shows
        // the mobile label comes from TelephonyManager's network type.
        assertEquals("other", NetworkUtils.getNetworkTypeName(app));

        // A null active network info stands for no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetworkUtils.NETWORK_TYPE_NONE, NetworkUtils.getNetworkTypeName(app));
    }
}
