package com.renvozo.rensarix.im.room.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.database.dao.ConversationDao;
import app.database.dao.ConversationDaoImpl;

import g1.w.e;
import g1.w.g;
import g1.w.m.d;

import java.util.HashMap;
import java.util.HashSet;

public final class ConversationDataBase_Impl extends ConversationDataBase {
    public volatile ConversationDao conversationDao;

    @Override
    public ConversationDao getConversationDao() {
        if (conversationDao != null) {
            return conversationDao;
        } else {
            synchronized (this) {
                if (conversationDao == null) {
                    conversationDao = new ConversationDaoImpl(this);
                }
                return conversationDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        g1.y.a.b _db = getOpenHelper().x();
        try {
            beginTransaction();
            ((g1.y.a.g.a) _db).a.execSQL("DELETE FROM `table_im_conversation`");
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
        return new e(this, new HashMap(0), new HashMap(0), "table_im_conversation");
    }

    @Override
    public g1.y.a.c createOpenHelper(g1.w.a configuration) {
        g openHelper = new g(configuration, new g.a(3) {
            @Override
            public void a(g1.y.a.b _db) {
                ((g1.y.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `table_im_conversation` (`chat_id` TEXT NOT NULL, `owner` TEXT NOT NULL, `is_system_user` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `not_read_count` INTEGER NOT NULL, `max_local_id` TEXT NOT NULL, `real_session_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `newest_message_id` TEXT NOT NULL)");
                ((g1.y.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((g1.y.a.g.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71de91c7ffcae10a147e2ab6beba5aa4')");
            }

            @Override
            public void b(g1.y.a.b _db) {
                ((g1.y.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `table_im_conversation`");
                if (ConversationDataBase_Impl.this.mCallbacks != null) {
                    int _size = ConversationDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.b callback = (RoomDatabase.b) ConversationDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void c(g1.y.a.b _db) {
                if (ConversationDataBase_Impl.this.mCallbacks != null) {
                    int _size = ConversationDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.b callback = (RoomDatabase.b) ConversationDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void d(g1.y.a.b _db) {
                ConversationDataBase_Impl.this.mDatabase = _db;
                ConversationDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (ConversationDataBase_Impl.this.mCallbacks != null) {
                    int _size = ConversationDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.b) ConversationDataBase_Impl.this.mCallbacks.get(_i)).a(_db);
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
                HashMap hashMap = new HashMap(9);
                hashMap.put("chat_id", new d.a("chat_id", "TEXT", true, 0, null, 1));
                hashMap.put("owner", new d.a("owner", "TEXT", true, 0, null, 1));
                hashMap.put("is_system_user", new d.a("is_system_user", "INTEGER", true, 0, null, 1));
                hashMap.put("time_stamp", new d.a("time_stamp", "INTEGER", true, 0, null, 1));
                hashMap.put("not_read_count", new d.a("not_read_count", "INTEGER", true, 0, null, 1));
                hashMap.put("max_local_id", new d.a("max_local_id", "TEXT", true, 0, null, 1));
                hashMap.put("real_session_id", new d.a("real_session_id", "TEXT", true, 0, null, 1));
                hashMap.put("", new d.a("", "INTEGER", true, 1, null, 1));
                hashMap.put("newest_message_id", new d.a("newest_message_id", "TEXT", true, 0, null, 1));
                d expected = new d("table_im_conversation", hashMap, new HashSet(0), new HashSet(0));
                d existing = d.a(_db, "table_im_conversation");
                if (expected.equals(existing)) {
                    return new g.b(true, null);
                }
                return new g.b(false, "table_im_conversation(com.renvozo.rensarix.im.room.table.ImConversationTable).\n Expected:\n" + expected + "\n Found:\n" + existing);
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
