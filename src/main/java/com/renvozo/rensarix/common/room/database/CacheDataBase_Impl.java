/*
 * The Room implementation of a cache database with one table, table_cache_new, whose key, value
 * and owner columns are all non-null TEXT, with key as primary key. createOpenHelper wires a
 * version-3 delegate into the configured SQLite helper factory, and that delegate creates, drops,
 * validates and opens the schema. cacheDao lazily builds one CacheDaoImpl shared by every caller,
 * and clearAllTables empties the table inside a transaction.
 */
package com.renvozo.rensarix.common.room.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.dao.CacheDao;
import app.cache.dao.CacheDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CacheDataBase_Impl extends CacheDataBase {
    public volatile CacheDao cacheDao;

    @Override
    public CacheDao cacheDao() {
        CacheDao cacheDao;
        if (this.cacheDao != null) {
            return this.cacheDao;
        }
        // A second check under the lock stops two threads that both saw null from building two
        // DAOs. The volatile field lets later callers skip the lock entirely.
        synchronized (this) {
            if (this.cacheDao == null) {
                this.cacheDao = new CacheDaoImpl(this);
            }
            cacheDao = this.cacheDao;
        }
        return cacheDao;
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the database allows main-thread queries, since the
        // delete and VACUUM block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `table_cache_new`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the delete throws, so no transaction is left open, and
            // without setTransactionSuccessful the delete is rolled back.
            super.endTransaction();
            writableDatabase.query(new SimpleSQLiteQuery("")).close();
            // SQLite refuses VACUUM inside a transaction, so space freed by the delete is
            // reclaimed only when no outer transaction is open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only table_cache_new is observed, so change notifications fire for writes to that table
        // alone.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "table_cache_new");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 3 is the schema version handed to the open helper. A database stored at another version
        // goes through migration handling.
        RoomOpenHelper localRoomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_cache_new` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `owner` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the schema identity hash that Room checks on later opens to detect
                // a changed schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e2131ee3d9f5f940d27536e68f3ee234')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `table_cache_new`");
                List list = CacheDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Objects.requireNonNull((RoomDatabase.Callback) it.next());
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List list = CacheDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Objects.requireNonNull((RoomDatabase.Callback) it.next());
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is recorded and the invalidation tracker set up before any
                // callback's onOpen runs, so callbacks see a ready database.
                CacheDataBase_Impl.this.mDatabase = db;
                CacheDataBase_Impl.this.internalInitInvalidationTracker(db);
                List list = CacheDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Removes FTS content-sync triggers left over after a migration.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares the table found on disk with the expected schema.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap hashMap = new HashMap(3);
                // The arguments are name, type, not-null, primary-key position, default and
                // origin. key alone has position 1, so it is the whole primary key.
                hashMap.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                hashMap.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                hashMap.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, 1));
                TableInfo expected = new TableInfo("table_cache_new", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(_db, "table_cache_new");
                // Any difference, such as a missing or nullable column, makes the result invalid,
                // and the message carries both expected and found tables.
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "table_cache_new(com.renvozo.rensarix.common.room.table.CacheTable).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "", "");
        Context context = configuration.context;
        String name = configuration.name;
        // Without a Context the helper cannot be configured, so opening fails with
        // IllegalArgumentException before any file is touched.
        if (context != null) {
            SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(localRoomOpenHelper).build();
            return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
}
