package com.renvozo.rensarix.im.room.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.database.dao.ConcernIdDao;
import app.database.dao.ConcernIdDaoImpl;

import g1.w.e;
import g1.w.g;
import g1.w.m.d;

import java.util.HashMap;
import java.util.HashSet;

public final class IdDataBase_Impl extends IdDataBase {
    public volatile ConcernIdDao idDao;

    @Override
    public ConcernIdDao getIdDao() {
        if (idDao != null) {
            return idDao;
        } else {
            synchronized (this) {
                if (idDao == null) {
                    idDao = new ConcernIdDaoImpl(this);
                }
                return idDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        g1.y.a.b _db = getOpenHelper().x();
        try {
            beginTransaction();
            ((g1.y.a.g.a) _db).a.execSQL("DELETE FROM `table_concern_id`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            ((g1.y.a.g.a) _db).d(new g1.y.a.a("")).close();
            if (!((g1.y.a.g.a) _db).c()) {
                ((g1.y.a.g.a) _db).a.execSQL("VACUUM");
            }
        }
    }

    @Override
    public e createInvalidationTracker() {
        return new e(this, new HashMap(0), new HashMap(0), "table_concern_id");
    }

    @Override
    public g1.y.a.c createOpenHelper(g1.w.a configuration) {
        g openHelper = new g(configuration, new g.a(3) {
            @Override
            public void a(g1.y.a.b _db) {
                ((g1.y.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `table_concern_id` (`local_id` TEXT NOT NULL, `distant_id` TEXT NOT NULL, `owner` TEXT NOT NULL, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                ((g1.y.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((g1.y.a.g.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '832131f953d1671a7275e004f1a155f6')");
            }

            @Override
            public void b(g1.y.a.b _db) {
                ((g1.y.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `table_concern_id`");
                if (IdDataBase_Impl.this.mCallbacks != null) {
                    int _size = IdDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.b callback = (RoomDatabase.b) IdDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void c(g1.y.a.b _db) {
                if (IdDataBase_Impl.this.mCallbacks != null) {
                    int _size = IdDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.b callback = (RoomDatabase.b) IdDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void d(g1.y.a.b _db) {
                IdDataBase_Impl.this.mDatabase = _db;
                IdDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (IdDataBase_Impl.this.mCallbacks != null) {
                    int _size = IdDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.b) IdDataBase_Impl.this.mCallbacks.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void e(g1.y.a.b _db) {
            }

            @Override
            public void f(g1.y.a.b _db) {
                g1.w.m.b.a(_db);
            }

            @Override
            public g.b g(g1.y.a.b _db) {
                HashMap hashMap = new HashMap(4);
                hashMap.put("local_id", new d.a("local_id", "TEXT", true, 0, null, 1));
                hashMap.put("distant_id", new d.a("distant_id", "TEXT", true, 0, null, 1));
                hashMap.put("owner", new d.a("owner", "TEXT", true, 0, null, 1));
                hashMap.put("index", new d.a("index", "INTEGER", true, 1, null, 1));
                d expected = new d("table_concern_id", hashMap, new HashSet(0), new HashSet(0));
                d existing = d.a(_db, "table_concern_id");
                if (expected.equals(existing)) {
                    return new g.b(true, null);
                }
                return new g.b(false, "table_concern_id(com.renvozo.rensarix.im.room.table.IdConcernTable).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "", "");
        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.a.a(new g1.y.a.c.b(context, name, openHelper, false));
    }
}
