package fetch;

import android.content.SharedPreferences;

import app.remoteconfig.fetch.FetchSettings;

import java.util.Date;

/**
 * One namespace's fetch settings and fetch state in its settings preferences: timeout and minimum
 * interval, the last fetch's status and time, and the end of a backoff. Writers hold lock.
 */
public class SettingsPreferences {
    public static final Date UNSET_FETCH_TIME = new Date(-1L);
    public static final Date NO_BACKOFF_TIME = new Date(-1L);

    public final SharedPreferences prefs;
    public final Object lock = new Object();

    public SettingsPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public BackoffMetadata getBackoffMetadata() {
        synchronized (lock) {
            return new BackoffMetadata(prefs.getInt("num_failed_fetches", 0),
                new Date(prefs.getLong("backoff_end_time_in_millis", -1L)));
        }
    }

    /** The current settings with the last fetch's status (-1 success, 1 failure, 2 throttled) and time. */
    public FetchResult getInfo() {
        synchronized (lock) {
            FetchSettings settings = new FetchSettings.FetchSettingsBuilder()
                .setFetchTimeout(prefs.getLong("fetch_timeout_in_seconds", 60L))
                .setMinimumFetchInterval(prefs.getLong("minimum_fetch_interval_in_seconds", 1800L))
                .build();
            return new FetchResult(prefs.getLong("last_fetch_time_in_millis", -1L),
                prefs.getInt("last_fetch_status", 0), settings, null);
        }
    }

    public static class BackoffMetadata {
        public final int numFailedFetches;
        public final Date backoffEndTime;

        public BackoffMetadata(int numFailedFetches, Date backoffEndTime) {
            this.numFailedFetches = numFailedFetches;
            this.backoffEndTime = backoffEndTime;
        }
    }
}
