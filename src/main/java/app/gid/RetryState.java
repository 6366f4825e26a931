package app.gid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.core2.TeemoContext;

/** The gid refresh's retries: how many have run, and whether the network allows quick ones. */
public final class RetryState {
    private static final RetryState INSTANCE = new RetryState();

    public int retryCount;

    public static RetryState getInstance() {
        return INSTANCE;
    }

    /** A Wi-Fi or otherwise unmetered connection. */
    public boolean isGoodNetwork() {
        TeemoContext context = TeemoContext.getInstance();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
    }
}
