/*
 * Connects the SQLite helper to this cache's schema. It supplies the database name, the version,
 * the table creation SQL and the conversion between entities and rows. For each call it picks the
 * CacheBeanEntry mapper by table name, and CacheBean is the only table handled.
 */
package com.renvozo.library.optimus.apm.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

public class ApmTable implements SQLite.Callback {

    public static final String DATABASE_NAME = "apm.db";
    public static final int DATABASE_VERSION = 1;

    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_INTEGER = "INTEGER";
    public static final String TYPE_REAL = "REAL";
    public static final String TYPE_BOOLEAN = "BLOB";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public <T> void assignValuesByEntity(String tableName, T entity, ContentValues values) {
        // The table name selects the mapper. For any other table the values stay empty.
        switch (tableName) {
            case CacheBeanEntry.TABLE_NAME:
                // The instanceof guard means a non-CacheBean entity leaves the values unfilled
                // instead of failing on the cast inside CacheBeanEntry.
                if (entity instanceof DataCache.CacheBean) {
                    CacheBeanEntry.assignValuesByEntity(entity, values);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public <T> T newEntityByCursor(String tableName, Cursor cursor) {
        // Stays null for an unknown table name, and SQLite.query drops null results from its list.
        T token = null;
        switch (tableName) {
            case CacheBeanEntry.TABLE_NAME:
                // This is an unchecked cast, so the caller's T must be CacheBean or a
                // ClassCastException appears where the result is used.
                token = (T) CacheBeanEntry.newTokenByCursor(cursor);
                break;
            default:
                break;
        }
        return token;
    }

    @Override
    public List<String> createTablesSQL() {
        // SQLite.onCreate executes these statements in list order when the database file is first
        // created.
        return Arrays.asList(
                CacheBeanEntry.createTable()
        );
    }

    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public int getVersion() {
        return DATABASE_VERSION;
    }
}
