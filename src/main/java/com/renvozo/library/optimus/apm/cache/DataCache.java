/*
 * Defines the cache contract for tagged byte arrays and a lazily created process-wide instance.
 * get() always builds a DatabaseCache. FileCache implements the same contract but is never chosen
 * by get().
 */
package com.renvozo.library.optimus.apm.cache;

import java.util.List;

public abstract class DataCache {
    public static DataCache sInstance;

    /**
     * The check is repeated under the class lock so that concurrent first calls create only one
     * DatabaseCache. sInstance is public, so a value assigned directly is what get() returns.
     */
    public static DataCache get() {
        if (sInstance == null) {
            synchronized (DataCache.class) {
                if (sInstance == null) {
                    sInstance = new DatabaseCache();
                }
            }
        }
        return sInstance;
    }

    abstract public boolean put(String tag, byte[] data);

    abstract public List<CacheBean> readCaches();

    abstract public List<CacheBean> readCaches(String tag);

    abstract public List<CacheBean> readCaches(String tag, int limit);

    abstract public void remove(CacheBean cacheBean);

    public static class CacheBean {
        /**
         * -1 marks a bean that has not been stored. SQLite.insert writes the generated row id back
         * into it, and DatabaseCache.remove deletes by id only when the id is positive.
         */
        public long id = -1L;
        public final byte[] data;
        public final long cacheTimemillis;
        public final String tag;

        public CacheBean(byte[] data, long cacheTimemillis, String tag) {
            this.data = data;
            this.cacheTimemillis = cacheTimemillis;
            this.tag = tag;
        }

        public CacheBean(long id, byte[] data, long cacheTimemillis, String tag) {
            this.id = id;
            this.data = data;
            this.cacheTimemillis = cacheTimemillis;
            this.tag = tag;
        }
    }
}
