/*
 * Process-wide singleton around the private hotfix shared preferences. getInstance creates it once
 * with double-checked locking on a static lock; the volatile field makes the finished instance
 * visible to other threads. getFetchConfig turns two stored values into a FetchSettings with
 * defaults for missing keys.
 */
package app.hotfix.remote;

import android.content.Context;
import android.content.SharedPreferences;

import app.hotfix.FetchSettings;

import java.util.concurrent.TimeUnit;

public class HotfixPreference {

    public static volatile HotfixPreference instance;

    public static final Object lock = new Object();

    public final SharedPreferences preferences;

    public HotfixPreference(Context context) {
        preferences = context.getSharedPreferences("meitu_remote", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's Context is used to open the preferences; later calls ignore the
     * argument.
     */
    public static HotfixPreference getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HotfixPreference(context);
                }
            }
        }
        return instance;
    }

    public FetchSettings getFetchConfig() {
        // Defaults to 1800 seconds, i.e. 30 minutes, when no interval has been stored.
        long minimumFetchIntervalInSeconds = preferences.getLong("hotfixMinimumFetchInterval", 1800L);
        boolean activateOnScreenOff = preferences.getBoolean("hotfixActivateOnScreenOff", true);
        FetchSettings.FetchSettingsBuilder builder = new FetchSettings.FetchSettingsBuilder();
        builder.activateOnScreenOff = activateOnScreenOff;
        // Converting seconds to seconds leaves the value unchanged, so a stored 600 gives a
        // minimumFetchInterval of 600.
        builder.minimumFetchInterval = TimeUnit.SECONDS.toSeconds(minimumFetchIntervalInSeconds);
        return builder.build();
    }
}
