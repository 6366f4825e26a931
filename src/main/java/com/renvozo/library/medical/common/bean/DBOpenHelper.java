/*
 * Opens the greenDAO database while replacing the inherited upgrade path. On a schema version
 * change, SchemaMigrator migrates the tables for the face-part, face-part-tab and makeup-material
 * DAOs, and the parent onUpgrade is not called.
 */
package com.renvozo.library.medical.common.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvozo.library.medical.common.bean.dao.DaoMaster;
import com.renvozo.library.medical.common.bean.dao.FacePartBeanDao;
import com.renvozo.library.medical.common.bean.dao.FacePartTabBeanDao;
import com.renvozo.library.medical.common.bean.dao.MakeupMaterialBeanDao;

import app.device.util.SchemaMigrator;

public class DBOpenHelper extends DaoMaster.DevOpenHelper {

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old version is passed through so the migrator can adapt the three listed tables to
        // the new schema.
        SchemaMigrator.migrateTables(db, oldVersion,
                FacePartTabBeanDao.class,
                FacePartBeanDao.class,
                MakeupMaterialBeanDao.class);
    }
}
