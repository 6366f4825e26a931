package com.renvozo.library.medical.common.bean.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import o1.b.b.b;
import o1.b.b.g.f;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends o1.b.b.b {

    /**
     * Used by both the master and the open helpers. Raising it runs onUpgrade on databases created
     * with a lower version.
     */
    public static final int SCHEMA_VERSION = 2;

    public DaoMaster(SQLiteDatabase db) {
        this(new f(db));
    }

    public DaoMaster(o1.b.b.g.a wdb) {
        super(wdb, SCHEMA_VERSION);
        // Every DAO that DaoSession builds must be registered here, or its config lookup there
        // returns null.
        registerDaoClass(FacePartBeanDao.class);
        registerDaoClass(FacePartTabBeanDao.class);
        registerDaoClass(MakeupMaterialBeanDao.class);
    }

    public static void createAllTables(o1.b.b.g.a db, boolean ifNotExists) {
        FacePartBeanDao.createTable(db, ifNotExists);
        FacePartTabBeanDao.createTable(db, ifNotExists);
        MakeupMaterialBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(o1.b.b.g.a db, boolean ifExists) {
        FacePartBeanDao.dropTable(db, ifExists);
        FacePartTabBeanDao.dropTable(db, ifExists);
        MakeupMaterialBeanDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Each call creates a new helper, opens the writable database and returns a new session.
        o1.b.b.g.a db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        o1.b.b.b daoMaster = new DaoMaster(db);
        return (DaoSession) daoMaster.newSession();
    }

    @Override
    public DaoSession newSession() {
        // Without an argument, sessions use the Session identity scope.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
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
        public void onUpgrade(o1.b.b.g.a db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true, so missing tables do not fail the drop. All stored rows are lost
            // before onCreate rebuilds the tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends o1.b.b.g.b {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(o1.b.b.g.a db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, so this fails if a table already exists; it only suits a fresh
            // database.
            createAllTables(db, false);
        }
    }

}
