package com.renvozo.rensarix.im.room.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.database.dao.MessageDao;
import app.database.dao.MessageDaoImpl;

import g1.w.e;
import g1.w.g;
import g1.w.m.d;

import java.util.HashMap;
import java.util.HashSet;

public final class ImDataBase_Impl extends ImDataBase {
    public volatile MessageDao messageDao;

    @Override
    public MessageDao getMessageDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized (this) {
                if (messageDao == null) {
                    messageDao = new MessageDaoImpl(this);
                }
                return messageDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        g1.y.a.b _db = getOpenHelper().x();
        try {
            beginTransaction();
            ((g1.y.a.g.a) _db).a.execSQL("DELETE FROM `table_im_message`");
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
        return new e(this, new HashMap(0), new HashMap(0), "table_im_message");
    }

    @Override
    public g1.y.a.c createOpenHelper(g1.w.a configuration) {
        g openHelper = new g(configuration, new g.a(4) {
            @Override
            public void a(g1.y.a.b _db) {
                ((g1.y.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `table_im_message` (`msgId` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `logged_user_id` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `receiver_id` TEXT NOT NULL, `local_time_stamp` INTEGER NOT NULL, `net_time_stamp` INTEGER NOT NULL, `msg_status` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `card_type` INTEGER NOT NULL, `local_file_path` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL, `display` INTEGER NOT NULL, `sort_id` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
                ((g1.y.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((g1.y.a.g.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5454ea28c7c5951c96086126bc9231cf')");
            }

            @Override
            public void b(g1.y.a.b _db) {
                ((g1.y.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `table_im_message`");
                if (ImDataBase_Impl.this.mCallbacks != null) {
                    int _size = ImDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.b callback = (RoomDatabase.b) ImDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void c(g1.y.a.b _db) {
                if (ImDataBase_Impl.this.mCallbacks != null) {
                    int _size = ImDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.b callback = (RoomDatabase.b) ImDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void d(g1.y.a.b _db) {
                ImDataBase_Impl.this.mDatabase = _db;
                ImDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (ImDataBase_Impl.this.mCallbacks != null) {
                    int _size = ImDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.b) ImDataBase_Impl.this.mCallbacks.get(_i)).a(_db);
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
                HashMap hashMap = new HashMap(14);
                hashMap.put("msgId", new d.a("msgId", "TEXT", true, 1, null, 1));
                hashMap.put("chat_id", new d.a("chat_id", "TEXT", true, 0, null, 1));
                hashMap.put("logged_user_id", new d.a("logged_user_id", "TEXT", true, 0, null, 1));
                hashMap.put("sender_id", new d.a("sender_id", "TEXT", true, 0, null, 1));
                hashMap.put("receiver_id", new d.a("receiver_id", "TEXT", true, 0, null, 1));
                hashMap.put("local_time_stamp", new d.a("local_time_stamp", "INTEGER", true, 0, null, 1));
                hashMap.put("net_time_stamp", new d.a("net_time_stamp", "INTEGER", true, 0, null, 1));
                hashMap.put("msg_status", new d.a("msg_status", "INTEGER", true, 0, null, 1));
                hashMap.put("msg_type", new d.a("msg_type", "INTEGER", true, 0, null, 1));
                hashMap.put("card_type", new d.a("card_type", "INTEGER", true, 0, null, 1));
                hashMap.put("local_file_path", new d.a("local_file_path", "TEXT", true, 0, "''", 1));
                hashMap.put("content", new d.a("content", "TEXT", true, 0, null, 1));
                hashMap.put("display", new d.a("display", "INTEGER", true, 0, null, 1));
                hashMap.put("sort_id", new d.a("sort_id", "INTEGER", true, 0, null, 1));
                d expected = new d("table_im_message", hashMap, new HashSet(0), new HashSet(0));
                d existing = d.a(_db, "table_im_message");
                if (expected.equals(existing)) {
                    return new g.b(true, null);
                }
                return new g.b(false, "table_im_message(com.renvozo.rensarix.im.room.table.ImMessageTable).\n Expected:\n" + expected + "\n Found:\n" + existing);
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
