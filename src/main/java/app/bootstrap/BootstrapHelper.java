/*
 * The constructor only calls DependencyChecks.hasAdvertisingId and discards its result; neither
 * argument is stored.
 */
package app.bootstrap;

import android.content.Context;

import analytics.providers.DependencyChecks;

import java.util.concurrent.Executor;

public class BootstrapHelper {
    public BootstrapHelper(Context context, Executor executor) {
        DependencyChecks.hasAdvertisingId();
    }
}
