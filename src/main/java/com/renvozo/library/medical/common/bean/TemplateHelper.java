/*
 * Opens the database like `DevOpenHelper` but replaces its drop-and-recreate upgrade with table
 * migration.
 */
package com.renvozo.library.medical.common.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvozo.library.medical.common.bean.dao.DaoMaster;

import app.device.util.SchemaMigrator;

public class TemplateHelper extends DaoMaster.DevOpenHelper {

    public TemplateHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Overriding the `SQLiteDatabase` overload keeps greenDAO from reaching `DevOpenHelper`'s
     * drop-all upgrade; only `oldVersion` is passed on.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SchemaMigrator.migrateTables(db, oldVersion);
    }
}
