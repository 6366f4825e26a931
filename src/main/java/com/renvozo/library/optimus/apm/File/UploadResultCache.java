/*
 * Holds the upload result strings for up to 20 file paths, keyed by path, and synchronizes every
 * access on the instance.
 */
package com.renvozo.library.optimus.apm.File;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadResultCache {
    public static final int MAX_CACHE_SIZE = 20;
    /**
     * The map keeps insertion order. A put that makes 21 entries drops the oldest inserted one,
     * and re-saving an existing path does not move it to the end.
     */
    public LinkedHashMap<String, String> mResultCache = new LinkedHashMap<String, String>(MAX_CACHE_SIZE) {
        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_CACHE_SIZE;
        }
    };

    synchronized public void save(String key, String value) {
        mResultCache.put(key, value);
    }

    synchronized public String get(String key) {
        return mResultCache.get(key);
    }

    synchronized public void clear() {
        mResultCache.clear();
    }
}
