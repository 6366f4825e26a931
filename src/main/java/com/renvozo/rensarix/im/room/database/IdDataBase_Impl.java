/*
 * Stores id rows in one SQLite table, table_concern_id, through Room, with schema version 3. Room
 * calls the delegate from createOpenHelper to create the table, validate its four columns on open,
 * and record the connection for invalidation tracking. getIdDao lazily creates a single
 * ConcernIdDaoImpl per instance, and clearAllTables wipes the table and then compacts the file.
 */
package com.renvozo.rensarix.im.room.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.database.dao.ConcernIdDao;
import app.database.dao.ConcernIdDaoImpl;


import java.util.HashMap;
import java.util.HashSet;

public final class IdDataBase_Impl extends IdDataBase {
    /**
     * Volatile so that the DAO published inside the lock is visible, fully built, to readers that
     * skip the lock.
     */
    public volatile ConcernIdDao idDao;

    /**
     * Only the first caller to find null under synchronized(this) builds the DAO, and later calls
     * return it without locking.
     */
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
        // Throws when called on the main thread, because the delete and the VACUUM block on I/O.
        assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `table_concern_id`");
            setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws, so Room's transaction is always closed and an
            // unfinished delete is rolled back.
            endTransaction();
            _db.query(new androidx.sqlite.db.SimpleSQLiteQuery("")).close();
            // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Observers of table_concern_id are told about writes to it, and no other table is
        // tracked.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "table_concern_id");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        androidx.room.RoomOpenHelper openHelper = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // `index` is backtick-quoted because INDEX is an SQL keyword, and it is the only
                // unique column, so the same local_id and owner pair can occur more than once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_concern_id` (`local_id` TEXT NOT NULL, `distant_id` TEXT NOT NULL, `owner` TEXT NOT NULL, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the schema identity hash that later opens compare to detect a schema that
                // no longer matches.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '832131f953d1671a7275e004f1a155f6')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `table_concern_id`");
                if (IdDataBase_Impl.this.mCallbacks != null) {
                    int _size = IdDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) IdDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (IdDataBase_Impl.this.mCallbacks != null) {
                    int _size = IdDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) IdDataBase_Impl.this.mCallbacks.get(_i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The tracker is set up on the stored connection before user callbacks run their
                // onOpen.
                IdDataBase_Impl.this.mDatabase = _db;
                IdDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (IdDataBase_Impl.this.mCallbacks != null) {
                    int _size = IdDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) IdDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Drops Room's FTS sync triggers after a migration.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                HashMap hashMap = new HashMap(4);
                hashMap.put("local_id", new androidx.room.util.TableInfo.Column("local_id", "TEXT", true, 0, null, 1));
                hashMap.put("distant_id", new androidx.room.util.TableInfo.Column("distant_id", "TEXT", true, 0, null, 1));
                hashMap.put("owner", new androidx.room.util.TableInfo.Column("owner", "TEXT", true, 0, null, 1));
                // Primary-key position 1 on index alone mirrors the AUTOINCREMENT key in
                // createAllTables; a change to either side fails the comparison below.
                hashMap.put("index", new androidx.room.util.TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("table_concern_id", hashMap, new HashSet(0), new HashSet(0));
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(_db, "table_concern_id");
                // Equality covers the columns, foreign keys and indices read from the file, so any
                // drift in type, nullability or key fails validation.
                if (expected.equals(existing)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
                }
                // Room rejects the database on a false result and reports both layouts in this
                // message.
                return new androidx.room.RoomOpenHelper.ValidationResult(false, "table_concern_id(com.renvozo.rensarix.im.room.table.IdConcernTable).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "", "");
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Builds the helper through the configured factory, with the Room helper above as its
        // lifecycle callback.
        return configuration.sqliteOpenHelperFactory.create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).noBackupDirectory(false).build());
    }
}
