/*
 * Creates the eager components once: it walks the runtime's components in registration order and
 * calls get on each whose definition starts at 1, or at 2 in the default app.
 */
package app.remote.components;

import java.util.Map;

/** Creates the components that start with the app (instantiation 1, and 2 in the default app). */
public final class AutoStartTask implements Runnable {

    public final ComponentRuntime runtime;
    public final boolean defaultApp;

    public AutoStartTask(ComponentRuntime runtime, boolean defaultApp) {
        this.runtime = runtime;
        this.defaultApp = defaultApp;
    }

    @Override
    public void run() {
        for (Map.Entry<ComponentDefinition<?>, LazyValue> entry : runtime.components.entrySet()) {
            int instantiation = entry.getKey().instantiation;
            if (instantiation == 1 || (instantiation == 2 && defaultApp)) {
                // get creates and caches the instance; components with 0 stay unbuilt until first
                // use.
                entry.getValue().get();
            }
        }
    }
}
