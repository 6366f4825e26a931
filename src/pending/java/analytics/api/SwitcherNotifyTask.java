package analytics.api;

import com.renvozo.library.analytics.sdk.content.Switcher;

import app.core2.ControlManager;
import app.core2.TeemoContext;
import app.sdk.library.analytics.core.observer.Observable;
import app.sdk.library.analytics.core.observer.ObserverList;

public class SwitcherNotifyTask implements Runnable {
    public final MainClient owner;

    public SwitcherNotifyTask(MainClient mainClient) {
        owner = mainClient;
    }

    /**
     * Notifies only when listeners exist, and passes an empty array, so no switch values travel
     * with the call.
     */
    @Override
    public void run() {
        final TeemoContext config = owner.core;
        final Switcher[] switches = new Switcher[0];
        final Observable<ControlManager.SwitchListener> listeners = config.controlManager.listeners;
        if (listeners != null) {
            // listeners must be an ObserverList, or this cast throws.
            ObserverList<ControlManager.SwitchListener> observerList =
                    (ObserverList<ControlManager.SwitchListener>) listeners;
            if (observerList.size() > 0) {
                observerList.getProxy().onSwitchesChanged(switches);
            }
        }
    }
}
