/*
 * Keeps a process-wide greenDAO DaoSession for the "MedicalBeauty" database, built through
 * DBOpenHelper. The synchronized init creates the singleton on first use, or reopens the database
 * and builds a new session when the stored database has closed. Each accessor checks isSecurity
 * first and calls init when the instance is missing or closed, so callers never have to call init
 * themselves. The Context arguments are ignored and the application object is used instead.
 */
package com.renvozo.library.medical.common.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.medical.common.bean.dao.DaoMaster;
import com.renvozo.library.medical.common.bean.dao.DaoSession;
import com.renvozo.library.medical.common.bean.dao.FacePartBeanDao;
import com.renvozo.library.medical.common.bean.dao.FacePartTabBeanDao;

public class DBHelper {

    public static DBHelper dbInstance;
    public static final String DB_NAME = "MedicalBeauty";
    public static final String TAG = "DBHelper";
    public volatile SQLiteDatabase database;
    public volatile DaoSession daoSession;
    public DaoMaster.OpenHelper helper;

    public DBHelper(Context context) {
        // The passed context is not used; the helper is always bound to the application context.
        this.helper = new DBOpenHelper(BaseApplication.getApplication(), DB_NAME, null);
        this.database = helper.getWritableDatabase();
        // SQLiteOpenHelper returns its cached open database here, so this is the same connection
        // that is stored in database.
        this.daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public synchronized static void init(Context context) {
        if (dbInstance == null)
            dbInstance = new DBHelper(context);
        else if (!dbInstance.database.isOpen()) {
            Log.w(TAG, "DBHelper.init: database is close,re create new one,old is" + dbInstance.database);
            dbInstance.database = dbInstance.helper.getWritableDatabase();
            Log.w(TAG, "DBHelper.init: database is close,re create new one,new is" + dbInstance.database);
            dbInstance.daoSession = new DaoMaster(dbInstance.database).newSession();
        }
    }

    public static DaoSession getDaoSession() {
        if (!isSecurity()) {
            init(BaseApplication.getApplication());
        }
        return dbInstance.daoSession;
    }

    public static boolean isSecurity() {
        // true only when the singleton exists, has a session and its database is still open;
        // otherwise the accessors re-run init.
        return dbInstance != null && dbInstance.daoSession != null && dbInstance.database.isOpen();
    }

    public static void clearSession() {
        if (!isSecurity()) {
            return;
        }
        // greenDAO's clear() empties the session's cached entity instances, so later loads read
        // fresh rows from the database.
        getDaoSession().clear();
    }

    public static FacePartBeanDao getFacePartBeanDao() {
        if (!isSecurity()) {
            init(BaseApplication.getApplication());
        }
        FacePartBeanDao dao = getDaoSession().getFacePartBeanDao();
        return dao;
    }

    public static FacePartTabBeanDao getFacePartTabBeanDao() {
        if (!isSecurity()) {
            init(BaseApplication.getApplication());
        }
        return getDaoSession().getFacePartTabBeanDao();
    }
}
