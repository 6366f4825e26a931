/*
 * Room DAO over table_cache_new, which holds string values by key and owner. The constructor
 * builds an insertion adapter whose statement uses INSERT OR REPLACE, and findByKeyAndOwner runs a
 * parameterized select and maps at most one row into a CacheTable.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.CacheTable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheDaoImpl implements CacheDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<CacheTable> __insertionAdapterOfCacheTable;

    public CacheDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Binds CacheTable fields to the three placeholders in key, value, owner order, matching
        // the column list in createQuery.
        this.__insertionAdapterOfCacheTable = new EntityInsertionAdapter<CacheTable>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, CacheTable cacheTable) {
                // Each null field is bound as SQL NULL, because SQLite statement bindString
                // rejects a null argument.
                String key = cacheTable.key;
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }
                String value = cacheTable.value;
                if (value == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value);
                }
                String owner = cacheTable.owner;
                if (owner == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, owner);
                }
            }

            @Override
            public String createQuery() {
                // With 'key' as the table's primary key, inserting an existing key replaces the
                // old row whatever its owner: inserting (k, v1, a) and then (k, v2, b) leaves the
                // single row (k, v2, b).
                return "INSERT OR REPLACE INTO `table_cache_new` (`key`,`value`,`owner`) VALUES (?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public CacheTable findByKeyAndOwner(String key, String owner) {
        String query = "select * from table_cache_new where `key` = ? and owner = ?";
        // Takes a pooled query object with two bind slots; the finally block releases it, so every
        // path returns it to the pool.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(query, 2);
        acquire.bindString(1, key);
        // A null owner binds NULL, and since SQL's = never matches NULL, that lookup finds no row
        // and returns null.
        if (owner == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, owner);
        }
        // Room throws here if a suspending transaction is active, since this read blocks the
        // calling thread.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column indexes are looked up by name, so the order of the columns in select * does
            // not matter.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
            CacheTable cacheTable = null;
            // Only the first row is read; with key as the primary key there is at most one match
            // anyway.
            if (cursor.moveToFirst()) {
                cacheTable = new CacheTable(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3));
            }
            return cacheTable;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
