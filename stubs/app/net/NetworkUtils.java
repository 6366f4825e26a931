/*
 * Stand-in for the AMap location SDK's network helper (no registry serves the SDK), used by the
 * device collector that SnsUtils inlines: ids and addresses read through the platform.
 */
package app.net;

import android.content.Context;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {
    /** The collector's "safe" flag carried in its time stamps; nothing in the tree sets it. */
    public static boolean flagEnabled;

    private NetworkUtils() {
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMac(Context context) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = network.getHardwareAddress();
                if (mac == null || mac.length == 0 || !network.getName().startsWith("wlan")) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isFlagEnabled() {
        return flagEnabled;
    }
}
