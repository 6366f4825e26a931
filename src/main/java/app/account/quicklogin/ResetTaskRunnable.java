/*
 * Singleton task that, when run, subscribes AccountNetworkStateReceiver.INSTANCE to
 * NetworkStateReceiver.networkAvailable.
 */
package app.account.quicklogin;

import app.account.ui.NetworkStateReceiver;

public final class ResetTaskRunnable implements Runnable {

    public static final ResetTaskRunnable INSTANCE;

    @Override
    public final void run() {
        // observeForever is not tied to a lifecycle, so the observer stays until it is removed
        // explicitly; LiveData requires this call on the main thread.
        NetworkStateReceiver.networkAvailable.observeForever(AccountNetworkStateReceiver.INSTANCE);
    }

    public ResetTaskRunnable() {
    }

    static {
        ResetTaskRunnable runnable = new ResetTaskRunnable();
        INSTANCE = runnable;
    }
}
