/*
 * Stores chat messages in one SQLite table, table_im_message, keyed by msgId, at schema version 4.
 * Room drives the delegate from createOpenHelper: it creates the table on a new file, checks the
 * fourteen columns on open, and records the connection before starting invalidation tracking and
 * running the callbacks' onOpen. getMessageDao lazily makes one MessageDaoImpl per instance, and
 * clearAllTables empties the table and then compacts the file. The unread-message handling and
 * messageCache come from ImDataBase.
 */
package com.renvozo.rensarix.im.room.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.database.dao.MessageDao;
import app.database.dao.MessageDaoImpl;


import java.util.HashMap;
import java.util.HashSet;

public final class ImDataBase_Impl extends ImDataBase {
    /**
     * Volatile so that a DAO written inside the lock is fully visible to readers on the lock-free
     * path.
     */
    public volatile MessageDao messageDao;

    /**
     * The second null test under synchronized(this) keeps two threads that raced past the first
     * test from building two DAOs.
     */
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
        // Rejects main-thread callers, since deleting every message and the VACUUM below block on
        // disk.
        assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // Because the delete runs in Room's transaction, either every message row goes or, if
            // execSQL throws, none does.
            beginTransaction();
            _db.execSQL("DELETE FROM `table_im_message`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            _db.query(new androidx.sqlite.db.SimpleSQLiteQuery("")).close();
            // Compaction is skipped while an outer transaction is still open, because SQLite does
            // not allow VACUUM inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Writes to table_im_message, the only table tracked, notify its Room observers.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "table_im_message");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // Version 4 is compared with the file's stored version to choose between creating,
        // migrating or opening as is.
        androidx.room.RoomOpenHelper openHelper = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // msgId is the sole primary key, so a second row with the same msgId conflicts
                // with the existing one. local_file_path is the only column with a default, the
                // empty string, which fills it when an insert omits that column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_im_message` (`msgId` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `logged_user_id` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `receiver_id` TEXT NOT NULL, `local_time_stamp` INTEGER NOT NULL, `net_time_stamp` INTEGER NOT NULL, `msg_status` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `card_type` INTEGER NOT NULL, `local_file_path` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL, `display` INTEGER NOT NULL, `sort_id` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Saves the identity hash that later opens check against this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5454ea28c7c5951c96086126bc9231cf')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `table_im_message`");
                if (ImDataBase_Impl.this.mCallbacks != null) {
                    int _size = ImDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) ImDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (ImDataBase_Impl.this.mCallbacks != null) {
                    int _size = ImDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) ImDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Records the connection and starts the tracker on it before any callback's onOpen
                // runs.
                ImDataBase_Impl.this.mDatabase = _db;
                ImDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (ImDataBase_Impl.this.mCallbacks != null) {
                    int _size = ImDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ImDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Removes Room's FTS content-sync triggers after a migration.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                HashMap hashMap = new HashMap(14);
                // msgId is given primary-key position 1, matching PRIMARY KEY(`msgId`) in the
                // CREATE statement.
                hashMap.put("msgId", new androidx.room.util.TableInfo.Column("msgId", "TEXT", true, 1, null, 1));
                hashMap.put("chat_id", new androidx.room.util.TableInfo.Column("chat_id", "TEXT", true, 0, null, 1));
                hashMap.put("logged_user_id", new androidx.room.util.TableInfo.Column("logged_user_id", "TEXT", true, 0, null, 1));
                hashMap.put("sender_id", new androidx.room.util.TableInfo.Column("sender_id", "TEXT", true, 0, null, 1));
                hashMap.put("receiver_id", new androidx.room.util.TableInfo.Column("receiver_id", "TEXT", true, 0, null, 1));
                hashMap.put("local_time_stamp", new androidx.room.util.TableInfo.Column("local_time_stamp", "INTEGER", true, 0, null, 1));
                hashMap.put("net_time_stamp", new androidx.room.util.TableInfo.Column("net_time_stamp", "INTEGER", true, 0, null, 1));
                hashMap.put("msg_status", new androidx.room.util.TableInfo.Column("msg_status", "INTEGER", true, 0, null, 1));
                hashMap.put("msg_type", new androidx.room.util.TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
                hashMap.put("card_type", new androidx.room.util.TableInfo.Column("card_type", "INTEGER", true, 0, null, 1));
                // The default must be written as "''", the SQL text of the column's DEFAULT
                // clause, or the comparison below reports a mismatch on every open.
                hashMap.put("local_file_path", new androidx.room.util.TableInfo.Column("local_file_path", "TEXT", true, 0, "''", 1));
                hashMap.put("content", new androidx.room.util.TableInfo.Column("content", "TEXT", true, 0, null, 1));
                hashMap.put("display", new androidx.room.util.TableInfo.Column("display", "INTEGER", true, 0, null, 1));
                hashMap.put("sort_id", new androidx.room.util.TableInfo.Column("sort_id", "INTEGER", true, 0, null, 1));
                androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("table_im_message", hashMap, new HashSet(0), new HashSet(0));
                // TableInfo equality compares the columns, foreign keys and indices read from the
                // file against this expected layout.
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(_db, "table_im_message");
                if (expected.equals(existing)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
                }
                // On a false result Room refuses the database, and the message lists the expected
                // and found layouts.
                return new androidx.room.RoomOpenHelper.ValidationResult(false, "table_im_message(com.renvozo.rensarix.im.room.table.ImMessageTable).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "", "");
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper comes from the configured factory, named from the configuration and calling
        // back into the Room helper above.
        return configuration.sqliteOpenHelperFactory.create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).noBackupDirectory(false).build());
    }
}
