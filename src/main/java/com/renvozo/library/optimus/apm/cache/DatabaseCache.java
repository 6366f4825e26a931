/*
 * Stores cache entries as rows of the CacheBean table through the static SQLite helper, which is
 * configured with ApmTable. The constructor initialises SQLite.INSTANCE, so this object must exist
 * before any SQLite call is made. Each put stamps the row with the current time, and every read
 * orders rows by that time, newest first.
 */
package com.renvozo.library.optimus.apm.cache;

import android.provider.BaseColumns;

import com.renvozo.library.optimus.apm.Apm;

import java.util.List;

public class DatabaseCache extends DataCache {

    public DatabaseCache() {
        // Apm.getContext() must already return a context here. The call replaces any existing
        // SQLite.INSTANCE.
        SQLite.init(Apm.getContext(), new ApmTable());
    }

    @Override
    public synchronized boolean put(String tag, byte[] data) {
        // The bean receives its generated row id, but it is not kept. The method returns true
        // unless the insert throws.
        SQLite.insert(CacheBeanEntry.TABLE_NAME, new CacheBean(data, System.currentTimeMillis(), tag));
        return true;
    }

    @Override
    public synchronized List<CacheBean> readCaches() {
        // With no arguments, this returns at most the five newest entries across all tags.
        return readCaches(null, 5);
    }

    @Override
    public List<CacheBean> readCaches(String tag) {
        // A limit of -1 adds no LIMIT clause, so every matching row is returned.
        return readCachesInternal(tag, -1);
    }

    @Override
    public List<CacheBean> readCaches(String tag, int limit) {
        return readCachesInternal(tag, limit);
    }

    @Override
    public synchronized void remove(CacheBean cacheBean) {
        final StringBuilder whereBuilder = new StringBuilder();
        // A stored bean is deleted by its exact row. A bean without an id deletes every row that
        // shares its tag.
        if (cacheBean.id > 0) {
            whereBuilder.append(" ").append(BaseColumns._ID).append(" == ? ");
            SQLite.delete(CacheBeanEntry.TABLE_NAME, whereBuilder.toString(),
                    new String[]{String.valueOf(cacheBean.id)});
        } else {
            whereBuilder.append(" ").append("tag").append(" == ? ");
            SQLite.delete(CacheBeanEntry.TABLE_NAME, whereBuilder.toString(),
                    new String[]{cacheBean.tag});
        }
    }

    /**
     * For example, tag "net" with limit 3 builds "SELECT * FROM CacheBean WHERE tag == ? ORDER BY
     * time DESC limit 3" with the args ["net"]. The tag is passed as a bind argument, while the
     * int limit is appended to the text.
     */
    private synchronized List<CacheBean> readCachesInternal(String tag, int limit) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT * FROM ").append(CacheBeanEntry.TABLE_NAME);
        if (tag != null) {
            sqlBuilder.append(" WHERE ").append("tag").append(" == ?");
        }
        sqlBuilder.append(" ORDER BY ").append("time").append(" DESC ");
        // A limit of zero or below means no limit.
        if (limit > 0) {
            sqlBuilder.append(" limit ").append(limit);
        }

        String[] selectionArgs = null;
        if (tag != null) {
            selectionArgs = new String[]{tag};
        }

        return SQLite.query(CacheBeanEntry.TABLE_NAME, sqlBuilder.toString(), selectionArgs);
    }
}
