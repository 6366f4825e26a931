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
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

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
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().x();
        try {
            super.beginTransaction();
            ((FrameworkSQLiteDatabase) writableDatabase).a.execSQL("DELETE FROM `table_cache_new`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            FrameworkSQLiteDatabase frameworkDatabase = (FrameworkSQLiteDatabase) writableDatabase;
            frameworkDatabase.d(new SimpleSQLiteQuery("")).close();
            if (!frameworkDatabase.c()) {
                frameworkDatabase.a.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "table_cache_new");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper localRoomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void a(SupportSQLiteDatabase db) {
                ((FrameworkSQLiteDatabase) db).a.execSQL("CREATE TABLE IF NOT EXISTS `table_cache_new` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `owner` TEXT NOT NULL, PRIMARY KEY(`key`))");
                FrameworkSQLiteDatabase frameworkDatabase = (FrameworkSQLiteDatabase) db;
                frameworkDatabase.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkDatabase.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e2131ee3d9f5f940d27536e68f3ee234')");
            }

            @Override
            public void b(SupportSQLiteDatabase db) {
                ((FrameworkSQLiteDatabase) db).a.execSQL("DROP TABLE IF EXISTS `table_cache_new`");
                List list = CacheDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Objects.requireNonNull((RoomDatabase.Callback) it.next());
                    }
                }
            }

            @Override
            public void c(SupportSQLiteDatabase db) {
                List list = CacheDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Objects.requireNonNull((RoomDatabase.Callback) it.next());
                    }
                }
            }

            @Override
            public void d(SupportSQLiteDatabase db) {
                CacheDataBase_Impl.this.mDatabase = db;
                CacheDataBase_Impl.this.internalInitInvalidationTracker(db);
                List list = CacheDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).a(db);
                    }
                }
            }

            @Override
            public void e(SupportSQLiteDatabase db) {
            }

            @Override
            public void f(SupportSQLiteDatabase db) {
                DBUtil.a(db);
            }

            // Compares the table found on disk with the expected schema.
            @Override
            public RoomOpenHelper.ValidationResult g(SupportSQLiteDatabase _db) {
                HashMap hashMap = new HashMap(3);
                hashMap.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                hashMap.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                hashMap.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, 1));
                TableInfo expected = new TableInfo("table_cache_new", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.a(_db, "table_cache_new");
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "table_cache_new(com.renvozo.rensarix.common.room.table.CacheTable).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "", "");
        Context context = configuration.b;
        String name = configuration.c;
        if (context != null) {
            SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, name, localRoomOpenHelper, false);
            return configuration.a.a(helperConfiguration);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
}
