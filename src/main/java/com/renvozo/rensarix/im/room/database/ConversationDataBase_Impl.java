/*
 * Keeps conversation rows in one SQLite table, table_im_conversation, opened through Room.
 * createOpenHelper gives Room a schema-version-3 delegate. That delegate creates the table on a
 * new file and checks the on-disk columns against the expected layout. On each open it records the
 * connection and starts the invalidation tracker before running the registered callbacks.
 * getConversationDao lazily builds one DAO bound to this instance, and clearAllTables deletes
 * every row in a transaction and then compacts the file.
 */
package com.renvozo.rensarix.im.room.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.database.dao.ConversationDao;
import app.database.dao.ConversationDaoImpl;


import java.util.HashMap;
import java.util.HashSet;

public final class ConversationDataBase_Impl extends ConversationDataBase {
    /**
     * Volatile so that a DAO assigned under the lock is seen fully built by threads reading it on
     * the unlocked fast path.
     */
    public volatile ConversationDao conversationDao;

    /**
     * Double-checked locking: the outer null test skips the lock once the DAO exists, and the
     * inner test under synchronized(this) stops two threads that both saw null from each building
     * one, so callers share a single DAO.
     */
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
        // Fails fast on the main thread, since the delete and the VACUUM below block on disk I/O.
        assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in finally rolls the delete back if execSQL throws before
            // setTransactionSuccessful.
            beginTransaction();
            _db.execSQL("DELETE FROM `table_im_conversation`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            _db.query(new androidx.sqlite.db.SimpleSQLiteQuery("")).close();
            // SQLite rejects VACUUM inside a transaction, so compaction is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Only table_im_conversation is observed, with no shadow tables or views, so writes to it
        // notify that table's observers.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "table_im_conversation");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // Version 3 is compared with the file's stored version to choose between createAllTables,
        // a migration or a plain open.
        androidx.room.RoomOpenHelper openHelper = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // No unique index is declared, so only the autoincrement id is unique and two rows
                // may share a chat_id and owner.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_im_conversation` (`chat_id` TEXT NOT NULL, `owner` TEXT NOT NULL, `is_system_user` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `not_read_count` INTEGER NOT NULL, `max_local_id` TEXT NOT NULL, `real_session_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `newest_message_id` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash in Room's single-row master table so that later
                // opens can detect a changed schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71de91c7ffcae10a147e2ab6beba5aa4')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `table_im_conversation`");
                if (ConversationDataBase_Impl.this.mCallbacks != null) {
                    int _size = ConversationDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) ConversationDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (ConversationDataBase_Impl.this.mCallbacks != null) {
                    int _size = ConversationDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) ConversationDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The connection is recorded and the tracker started before any callback's onOpen
                // sees the database.
                ConversationDataBase_Impl.this.mDatabase = _db;
                ConversationDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (ConversationDataBase_Impl.this.mCallbacks != null) {
                    int _size = ConversationDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ConversationDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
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
                // Each Column gives the name, declared type, NOT NULL flag and primary-key
                // position, and only id has position 1, which matches the CREATE statement.
                HashMap hashMap = new HashMap(9);
                hashMap.put("chat_id", new androidx.room.util.TableInfo.Column("chat_id", "TEXT", true, 0, null, 1));
                hashMap.put("owner", new androidx.room.util.TableInfo.Column("owner", "TEXT", true, 0, null, 1));
                hashMap.put("is_system_user", new androidx.room.util.TableInfo.Column("is_system_user", "INTEGER", true, 0, null, 1));
                hashMap.put("time_stamp", new androidx.room.util.TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
                hashMap.put("not_read_count", new androidx.room.util.TableInfo.Column("not_read_count", "INTEGER", true, 0, null, 1));
                hashMap.put("max_local_id", new androidx.room.util.TableInfo.Column("max_local_id", "TEXT", true, 0, null, 1));
                hashMap.put("real_session_id", new androidx.room.util.TableInfo.Column("real_session_id", "TEXT", true, 0, null, 1));
                hashMap.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("newest_message_id", new androidx.room.util.TableInfo.Column("newest_message_id", "TEXT", true, 0, null, 1));
                androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("table_im_conversation", hashMap, new HashSet(0), new HashSet(0));
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(_db, "table_im_conversation");
                // TableInfo equality compares columns, foreign keys and indices, so a missing
                // column or a changed type fails validation.
                if (expected.equals(existing)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
                }
                // A false result makes Room reject the database, and this message shows the
                // expected and found layouts side by side.
                return new androidx.room.RoomOpenHelper.ValidationResult(false, "table_im_conversation(com.renvozo.rensarix.im.room.table.ImConversationTable).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "", "");
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The file name comes from the configuration, and the configured factory builds the
        // concrete helper, with the Room helper as its callback.
        return configuration.sqliteOpenHelperFactory.create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).noBackupDirectory(false).build());
    }
}
