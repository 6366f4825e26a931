/*
 * Binds the face part, face part tab and makeup material DAOs to one schema version. Construction
 * registers each DAO class, the static helpers create or drop all three tables, and `newSession`
 * builds a `DaoSession` over the shared database and config map. The open helpers pass
 * `SCHEMA_VERSION` to the platform helper and create every table on first open. `DevOpenHelper`
 * drops and recreates all tables on any version change, which discards their rows.
 */
package com.renvozo.library.medical.common.bean.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Changing this value sends existing databases through `onUpgrade`; with `DevOpenHelper` that
     * erases the data in all three tables.
     */
    public static final int SCHEMA_VERSION = 2;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered class gets a `DaoConfig` in `daoConfigMap`, which `DaoSession` looks up by
     * class.
     */
    public DaoMaster(Database wdb) {
        super(wdb, SCHEMA_VERSION);
        registerDaoClass(FacePartBeanDao.class);
        registerDaoClass(FacePartTabBeanDao.class);
        registerDaoClass(MakeupMaterialBeanDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        // With `ifNotExists` false, as `onCreate` passes it, creation fails if a table already
        // exists.
        FacePartBeanDao.createTable(db, ifNotExists);
        FacePartTabBeanDao.createTable(db, ifNotExists);
        MakeupMaterialBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        FacePartBeanDao.dropTable(db, ifExists);
        FacePartTabBeanDao.dropTable(db, ifExists);
        MakeupMaterialBeanDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Uses `DevOpenHelper`, so opening with a different schema version wipes the tables.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        AbstractDaoMaster daoMaster = new DaoMaster(db);
        return (DaoSession) daoMaster.newSession();
    }

    @Override
    public DaoSession newSession() {
        // The session scope caches loaded entities for the life of the session, so repeated loads
        // of one key return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreating the tables after the drop leaves the database empty but in the current
            // schema.
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

}
