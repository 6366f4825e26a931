package app.sdk.library.analytics.gid;

import app.core2.TeemoContext;
import app.event3.ForegroundListener;
import app.event3.StringEventListener;
import app.event3.TimedValue;
import i.a.c.d.u.permission.PermissionChecker;

/**
 * Asks the gid module for a fresh gid when the process starts and each time the app comes to the
 * foreground. GidHelper decides whether an update really runs (version, retries, GDPR, one second
 * between runs).
 */
public class GidObserver implements StringEventListener, ForegroundListener {

    @Override
    public void onEvent(TimedValue<String> processStart) {
        refresh();
    }

    @Override
    public void start2() {
        refresh();
    }

    @Override
    public void stop() {
    }

    private void refresh() {
        TeemoContext context = TeemoContext.getInstance();
        if (context == null || !PermissionChecker.canRefresh(context, "GidObserver")) {
            return;
        }
        context.sessionFactory.fetch(context, true);
    }
}
