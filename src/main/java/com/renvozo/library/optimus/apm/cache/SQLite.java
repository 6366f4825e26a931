/*
 * Wraps SQLiteOpenHelper with static helpers that all work on one INSTANCE. A Callback supplies
 * the database name, the version, the create statements and the entity conversions. init must run
 * before any static helper is called. Each write opens the writable database, runs inside a
 * transaction that is marked successful only if no exception occurs, and closes the database in
 * finally. Reads close both the cursor and the database. onCreate and onUpgrade pass their work to
 * the callback.
 */
package com.renvozo.library.optimus.apm.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class SQLite extends SQLiteOpenHelper {
    public final Callback callBack;
    public static SQLite INSTANCE;

    public SQLite(Context context, Callback callBack) {
        // The database name and version are read from the callback once, at construction.
        super(context, callBack.getDatabaseName(), null, callBack.getVersion());
        this.callBack = callBack;
    }

    public static void init(Context context, Callback who) {
        // Each call creates a new helper and replaces the previous INSTANCE.
        INSTANCE = new SQLite(context, who);
    }

    public static <T> void insert(String tableName, T entity) {
        SQLiteDatabase db = INSTANCE.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            INSTANCE.callBack.assignValuesByEntity(tableName, entity, values);
            long id = db.insert(tableName, null, values);
            // The generated row id is written back only to CacheBeans that have no id yet. The id
            // > 0 check skips the -1 that insert returns when it fails.
            if (entity instanceof DataCache.CacheBean && ((DataCache.CacheBean) entity).id <= 0) {
                if (id > 0) {
                    ((DataCache.CacheBean) entity).id = (int) id;
                }
            }

            values.clear();
            // If the mapping or the insert throws, this line is not reached and endTransaction
            // rolls the work back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The database is closed after every operation. The next call reopens it through
            // getWritableDatabase.
            db.close();
        }
    }

    public static <T> void insert(String tableName, List<T> entities) {
        SQLiteDatabase db = INSTANCE.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (T t : entities) {
                INSTANCE.callBack.assignValuesByEntity(tableName, t, values);
                long id = db.insert(tableName, null, values);
                if (t instanceof DataCache.CacheBean && ((DataCache.CacheBean) t).id <= 0) {
                    if (id > 0) {
                        ((DataCache.CacheBean) t).id = (int) id;
                    }
                }
                // One ContentValues is reused across the loop. Clearing it keeps an _id from one
                // entity out of the next, since assignValuesByEntity adds _id only for positive
                // ids.
                values.clear();
            }
            // The whole list is committed in one transaction, so a failure on any entity rolls
            // back all of them.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public static <T> void update(String tableName, T entity, String where, String[] args) {
        SQLiteDatabase db = INSTANCE.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            INSTANCE.callBack.assignValuesByEntity(tableName, entity, values);
            // A null where clause updates every row in the table.
            db.update(tableName, values, where, args);
            values.clear();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public static <T> List<T> query(String tableName, String sql, String[] args) {
        SQLiteDatabase db = INSTANCE.getReadableDatabase();
        // The sql string is run as given, and the args bind its ? placeholders in order. tableName
        // only selects the callback's row mapper.
        Cursor cursor = db.rawQuery(sql, args);
        try {
            // Null results from the callback are skipped, so the list can be shorter than the row
            // count.
            List<T> result = new ArrayList<>(cursor.getCount());
            // moveToFirst returns false on an empty result, which produces an empty list.
            if (cursor.moveToFirst()) {
                do {
                    T token = INSTANCE.callBack.newEntityByCursor(tableName, cursor);
                    if (token != null) {
                        result.add(token);
                    }
                } while (cursor.moveToNext());
            }
            return result;
        } finally {
            cursor.close();
            db.close();
        }
    }

    public static int queryCount(String sql, String[] args) {
        SQLiteDatabase db = INSTANCE.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            int result = 0;
            if (cursor.moveToFirst()) {
                // Reads the first column of the first row, as a query such as SELECT COUNT(*)
                // returns. With no rows the result is 0.
                result = cursor.getInt(0);
            }
            return result;
        } finally {
            cursor.close();
            db.close();
        }
    }

    public static void delete(String tableName, String where, String[] args) {
        SQLiteDatabase db = INSTANCE.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null where clause deletes every row.
            db.delete(tableName, where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public static void execSQL(String sql) {
        SQLiteDatabase db = INSTANCE.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public static void deleteFrom(String from) {
        SQLiteDatabase db = INSTANCE.getWritableDatabase();
        db.beginTransaction();
        try {
            // The table name is concatenated into the statement as is, and every row of that table
            // is removed.
            db.execSQL("DELETE FROM " + from);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, executing the callback's statements
        // in list order.
        List<String> sqls = callBack.createTablesSQL();
        for (String sql : sqls) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the callback's version is higher than the stored one. The schema changes only
        // as far as the callback's onUpgrade makes them.
        callBack.onUpgrade(db, oldVersion, newVersion);
    }

    public interface Callback {
        void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

        <T> void assignValuesByEntity(String tableName, T entity, ContentValues cv);

        <T> T newEntityByCursor(String tableName, Cursor cursor);

        List<String> createTablesSQL();

        String getDatabaseName();

        int getVersion();
    }
}
