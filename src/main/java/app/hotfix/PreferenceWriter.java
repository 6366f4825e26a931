/*
 * Callable that stores a FetchSettings in the preferences of the manager's backoff store. It
 * writes the minimum fetch interval and the screen-off flag in a single edit while holding the
 * store's lock, then returns null.
 */
package app.hotfix;

import app.hotfix.remote.FetchBackoffStore;

import java.util.concurrent.Callable;

public final class PreferenceWriter<V> implements Callable {
    public final HotfixManager manager;
    public final FetchSettings settings;

    @Override // java.util.concurrent.Callable
    public Object call() {
        FetchSettings fetchSettings = this.settings;
        FetchBackoffStore fetchBackoffStore = this.manager.metadataClient;
        synchronized (fetchBackoffStore.lock) {
            // commit writes synchronously, so both values are stored before call returns. Holding
            // the lock keeps this edit from interleaving with other code that takes the same lock.
            fetchBackoffStore.preferences.preferences.edit().putLong("hotfixMinimumFetchInterval", fetchSettings.minimumFetchInterval).putBoolean("hotfixActivateOnScreenOff", fetchSettings.activateOnScreenOff).commit();
        }
        return null;
    }

    public PreferenceWriter(HotfixManager hotfixManager, FetchSettings fetchSettings) {
        this.manager = hotfixManager;
        this.settings = fetchSettings;
    }
}
