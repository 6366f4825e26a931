/*
 * Merges one namespace's activated and defaults caches into a single map from key to ConfigValue.
 * getAll loads both caches through configsOf, gathers the union of their keys with addKeys, and
 * then resolves each key against the activated cache first and the defaults second. A cache that
 * cannot be read counts as having no keys, so the result holds only what the other cache has, or
 * nothing.
 */
package fetch;

import app.remoteconfig.fetch.PreferenceStorage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Reads a namespace's values: the activated value of a key, else its default.
 */
public class ConfigSettingsPair {
    public final ConfigCacheClient activatedCache;
    public final ConfigCacheClient defaultsCache;

    public ConfigSettingsPair(ConfigCacheClient activatedCache, ConfigCacheClient defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    public Map<String, PreferenceStorage> getAll() {
        JSONObject activated = configsOf(activatedCache);
        JSONObject defaults = configsOf(defaultsCache);
        // The TreeSet drops keys that appear in both caches, so each key is resolved once; the
        // HashMap returned does not keep its sorted order.
        TreeSet<String> keys = new TreeSet<>();
        addKeys(keys, activated);
        addKeys(keys, defaults);
        Map<String, PreferenceStorage> all = new HashMap<>();
        for (String key : keys) {
            String value = activated != null ? activated.optString(key, null) : null;
            int source = ConfigValue.SOURCE_REMOTE;
            // If "a" is in both caches, the activated text wins with SOURCE_REMOTE; if it is only
            // in defaults, that text is used with SOURCE_DEFAULT.
            if (value == null) {
                value = defaults != null ? defaults.optString(key, null) : null;
                source = ConfigValue.SOURCE_DEFAULT;
            }
            all.put(key, new ConfigValue(value, source));
        }
        return all;
    }

    private static void addKeys(TreeSet<String> keys, JSONObject configs) {
        if (configs == null) {
            return;
        }
        Iterator<String> it = configs.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
    }

    private static JSONObject configsOf(ConfigCacheClient cache) {
        // Waits at most 5 seconds for the cache file to be read; a failed or slow read counts as empty.
        try {
            DefaultsMap values = ConfigCacheClient.await(cache.loadCachedConfigs(), 5L, TimeUnit.SECONDS);
            // A missing cache, which gives a null DefaultsMap, is also returned as null, so
            // addKeys and getAll skip it.
            return values != null ? values.configs : null;
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            return null;
        }
    }
}
