/*
 * Concrete Room database for the single table fr_data. createOpenHelper builds a schema-version-1
 * delegate that creates, drops, validates and opens that table and forwards create and open events
 * to registered callbacks. The open helper itself comes from the configured factory. getFRDao
 * lazily builds one FrDaoImpl that all callers share. clearAllTables empties fr_data, and
 * createInvalidationTracker limits change tracking to that table.
 */
package com.renvozo.library.mtpicturecollection.core.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.collection.db.dao.FrDao;
import app.collection.db.dao.FrDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class MTPictureCollectionDB_Impl extends MTPictureCollectionDB {
    /**
     * Volatile so that the unlocked read in getFRDao sees a fully built FrDaoImpl published by
     * another thread.
     */
    public volatile FrDao frDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 given to Delegate is the schema version this helper creates and opens.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the non-null primary key, while fr_code and create_time accept null;
                // validateMigration expects exactly these columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fr_data` (`id` INTEGER NOT NULL, `fr_code` TEXT, `create_time` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the schema identity string into Room's master table, which Room compares
                // on later opens to detect a changed schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1c4298f32199f3f3bcfecdfbdb242876\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `fr_data`");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened database and starts change tracking before the open callbacks
                // run, so those callbacks see a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Each Column takes a name, a type, a not-null flag and a primary key position, so
                // only id is non-null and it is key position 1.
                HashMap<String, TableInfo.Column> _columnsFrData = new HashMap<>(3);
                _columnsFrData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFrData.put("fr_code", new TableInfo.Column("fr_code", "TEXT", false, 0));
                _columnsFrData.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysFrData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFrData = new HashSet<>(0);
                TableInfo _infoFrData = new TableInfo("fr_data", _columnsFrData, _foreignKeysFrData, _indicesFrData);
                TableInfo _existingFrData = TableInfo.read(_db, "fr_data");
                // Any difference from the table read from disk throws, printing the expected and
                // the found schema.
                if (!_infoFrData.equals(_existingFrData)) {
                    throw new IllegalStateException("Migration didn't properly handle fr_data(com.renvozo.library.mtpicturecollection.core.database.entity.FRData).\n Expected:\n" + _infoFrData + "\n Found:\n" + _existingFrData);
                }

            }
        }, "", "");
        Context context = config.context;
        final String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).noBackupDirectory(false).build();
            return config.sqliteOpenHelperFactory.create(sqliteConfig);
        }
    }

    @Override
    public FrDao getFRDao() {
        if (frDao != null) {
            return frDao;
        } else {
            synchronized (this) {
                // Checked again inside the lock so that concurrent first calls create only one
                // FrDaoImpl.
                if (frDao == null) {
                    frDao = new FrDaoImpl(this);
                }
                return frDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread because the delete, checkpoint and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `fr_data`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction even when the delete throws, then runs a full WAL checkpoint;
            // VACUUM runs only outside a transaction because SQLite rejects it inside one.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }

        }

    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so only changes to fr_data are tracked.
        HashMap<String, String> _shadowTablesMap = new HashMap<>();
        String[] tables = {"fr_data"};
        return new InvalidationTracker(this, _shadowTablesMap, Collections.emptyMap(), tables);
    }
}
