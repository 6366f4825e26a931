/*
 * Runnable that tells every switch listener of the owner's engine that switches changed.
 * MainClient.setSwitchesEnabled hands it to TaskExecutor after storing the new values.
 */
package analytics.api;

import com.renvozo.library.analytics.sdk.content.Switcher;

import app.core2.ControlManager;
import app.core2.TeemoContext;
import app.event3.ObserverDispatcher;
import app.event3.Subscriber;

public class SwitcherNotifyTask implements Runnable {
    public final MainClient owner;

    public SwitcherNotifyTask(MainClient mainClient) {
        owner = mainClient;
    }

    @Override
    public void run() {
        final TeemoContext config = owner.core;
        // A zero-length array, so listeners are told of a change without being told which
        // switches.
        final Switcher[] switches = new Switcher[0];
        final Subscriber<ControlManager.SwitcherListener> listeners = config.controlManager.listeners;
        if (listeners != null) {
            // listeners must be an ObserverDispatcher, or this cast throws.
            ObserverDispatcher<ControlManager.SwitcherListener> observerList =
                    (ObserverDispatcher<ControlManager.SwitcherListener>) listeners;
            // Skipped when no listener is registered.
            if (observerList.size() > 0) {
                observerList.getProxy().onSwitchesChanged(switches);
            }
        }
    }
}
