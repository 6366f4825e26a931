package analytics.api;

import app.sdk.library.analytics.core.spi.Tracker;

/**
 * The client's tracker of the gid session: the last gid and status that were reported, and the
 * config's callback that hears of a change.
 */
public class SessionState implements Tracker {
    public String gid;
    public int status;
    public EventCallback callback;

    public SessionState(EventCallback callback) {
        this.callback = callback;
    }
}
