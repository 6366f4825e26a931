/*
 * Builds an immutable list of provider objects, choosing them by which optional libraries
 * DependencyChecks finds at runtime, and gives each one the same context and executor. The order
 * is fixed: the Firebase-backed holder first, then the agent-library holder, then the
 * advertising-ID helper. A provider whose library is missing is left out.
 */
package analytics.providers;

import android.content.Context;

import analytics.api.AgentFacade;
import app.bootstrap.BootstrapHelper;
import app.worker.executor.ExecutorHolder;
import app.task.executor.TaskExecutorHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class ProviderRegistry {

    public final Context context;
    public final Executor executor;
    public final List<Object> providers;


    public ProviderRegistry(final Context context, final Executor executor) {
        this.context = context;
        this.executor = executor;

        // A capacity of 3 matches the most providers that can be added.
        final ArrayList<Object> providers = new ArrayList<>(3);
        if (DependencyChecks.hasFirebaseAnalytics()) {
            providers.add(new TaskExecutorHolder(context, executor));
        }

        // Probe the agent library once; a missing class ends up in the catch.
        if (DependencyChecks.connectorAvailable == null) {
            // Inlines the DependencyChecks probe pattern and stores the result in
            // connectorAvailable, so later registries reuse the cached answer.
            try {
                synchronized (DependencyChecks.class) {
                    DependencyChecks.knownClasses.add(AgentFacade.class);
                }
                DependencyChecks.connectorAvailable = Boolean.TRUE;
            } catch (final Throwable e) {
                DependencyChecks.connectorAvailable = Boolean.FALSE;
            }
        }
        // The field is never null at this point, because both branches above assign it.
        if (DependencyChecks.connectorAvailable) {
            providers.add(new ExecutorHolder(context, executor));
        }

        if (DependencyChecks.hasAdvertisingId()) {
            providers.add(new BootstrapHelper(context, executor));
        }

        // The list is read-only, and with no libraries present it is empty rather than null.
        this.providers = Collections.unmodifiableList(providers);
    }


}
