package app.sdk.library.analytics.client;

import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.Switcher;

import app.core2.ControlManager;
import app.core2.TeemoContext;
import app.event3.ForegroundListener;
import app.event3.ObserverDispatcher;
import app.event3.StringEventListener;
import app.event3.TimedValue;
import i.a.c.d.u.storage.PrefsKey;

/**
 * Notices switch changes made while the app was away (the stored switches are shared with the
 * other processes): it notes the stored switches when the process starts and, each time the app
 * comes back to the foreground, tells the switch listeners when they differ.
 */
public class SwitchStateTracker implements StringEventListener, ForegroundListener {

    public String lastSwitches;

    @Override
    public void onEvent(TimedValue<String> processStart) {
        TeemoContext engine = TeemoContext.getInstance();
        if (engine != null) {
            lastSwitches = engine.storage.get(PrefsKey.switcher);
        }
    }

    @Override
    public void start2() {
        TeemoContext engine = TeemoContext.getInstance();
        if (engine == null) {
            return;
        }
        String switches = engine.storage.get(PrefsKey.switcher);
        if (TextUtils.equals(switches, lastSwitches)) {
            return;
        }
        lastSwitches = switches;
        ObserverDispatcher<ControlManager.SwitcherListener> listeners =
                (ObserverDispatcher<ControlManager.SwitcherListener>) engine.controlManager.listeners;
        if (listeners != null && listeners.size() > 0) {
            listeners.getProxy().onSwitchesChanged(new Switcher[0]);
        }
    }

    @Override
    public void stop() {
    }
}
