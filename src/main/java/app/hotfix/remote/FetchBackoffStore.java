/*
 * Persists the fetch backoff state, a count of failed fetches and the time the backoff ends, in
 * the shared preferences held by HotfixPreference. getBackoffState and saveBackoffState both
 * synchronize on stateLock, so reads and writes of the two keys are serialized with each other.
 */
package app.hotfix.remote;

import java.util.Date;

/**
 * 对 fetch 退避状态的存储，支持多线程
 */
public class FetchBackoffStore {

    public final HotfixPreference preferences;

    public final Object lock;

    public static final Date UNSET_DATE = new Date(-1L);

    /**
     * Epoch millis -1, the same value getBackoffState falls back to when no end time has been
     * stored.
     */
    public static final Date UNSET_BACKOFF_DATE = new Date(-1L);

    public final Object stateLock;

    public static class FetchBackoffState {
        public int failedFetches;

        public Date backoffEndTime;

        public FetchBackoffState(int failedFetches, Date backoffEndTime) {
            this.failedFetches = failedFetches;
            this.backoffEndTime = backoffEndTime;
        }
    }

    public FetchBackoffStore(HotfixPreference preferences) {
        this.preferences = preferences;
        lock = new Object();
        stateLock = new Object();
    }

    public FetchBackoffState getBackoffState() {
        synchronized (stateLock) {
            HotfixPreference preferences = this.preferences;
            // With nothing saved yet this yields zero failed fetches and a Date at -1 ms, equal to
            // UNSET_BACKOFF_DATE.
            return new FetchBackoffState(preferences.preferences.getInt("hotfixNumFailedFetches", 0),
                    new Date(preferences.preferences.getLong("hotfixBackoffEndTimeInMillis", -1L)));
        }
    }

    public void saveBackoffState(int numFailedFetches, Date backoffEndTime) {
        synchronized (stateLock) {
            // Both keys go into one editor; apply() updates the in-memory values at once and
            // writes to disk in the background, so a later getBackoffState sees the new pair.
            preferences.preferences.edit()
                    .putInt("hotfixNumFailedFetches", numFailedFetches)
                    .putLong("hotfixBackoffEndTimeInMillis", backoffEndTime.getTime())
                    .apply();
        }
    }
}
