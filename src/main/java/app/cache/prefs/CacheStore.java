/*
 * Creates a PrefsHandle for the given AppConfig at construction and exposes it.
 */
package app.cache.prefs;

import analytics.migration.config.AppConfig;

public class CacheStore {
    public PrefsHandle prefsHandle;

    public CacheStore(AppConfig context) {
        this.prefsHandle=new PrefsHandle(context);
    }
}
