/*
 * Converts DataCache.CacheBean objects to and from rows of the CacheBean table, and builds that
 * table's CREATE statement. The column names tag, time, data and _id are written out separately in
 * each method, so any change to one of them has to be made in all three.
 */
package com.renvozo.library.optimus.apm.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Base64;

public class CacheBeanEntry {
    public static final String TABLE_NAME = "CacheBean";

    public static <T> void assignValuesByEntity(T entity, ContentValues values) {
        DataCache.CacheBean bean = (DataCache.CacheBean) entity;
        // A bean that has not been stored yet (id -1) leaves _id out, so AUTOINCREMENT assigns
        // one. A positive id is inserted as an explicit key.
        if (bean.id > 0) {
            values.put(BaseColumns._ID, bean.id);
        }
        values.put("tag", bean.tag);
        values.put("time", bean.cacheTimemillis);
        // The bytes are stored as Base64 text because the column is TEXT. The same flags value is
        // used in decode below, so the round trip restores the original bytes.
        values.put("data", Base64.encodeToString(bean.data, 10));
    }

    public static DataCache.CacheBean newTokenByCursor(Cursor cursor) {
        // getColumnIndex returns -1 for a missing column, so the query must select all four
        // columns, as SELECT * does.
        String tag = cursor.getString(cursor.getColumnIndex("tag"));
        long time = cursor.getLong(cursor.getColumnIndex("time"));
        byte[] data = Base64.decode(cursor.getString(cursor.getColumnIndex("data")), 10);
        long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        return new DataCache.CacheBean(id, data, time, tag);
    }

    public static String createTable() {
        StringBuilder createTableSQLBuilder = new StringBuilder();
        createTableSQLBuilder.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        createTableSQLBuilder.append(BaseColumns._ID).append(" ").append(ApmTable.TYPE_INTEGER).append(" PRIMARY KEY AUTOINCREMENT,");
        createTableSQLBuilder.append("tag").append(" ").append(ApmTable.TYPE_TEXT).append(",");
        createTableSQLBuilder.append("data").append(" ").append(ApmTable.TYPE_TEXT).append(",");
        createTableSQLBuilder.append("time").append(" ").append(ApmTable.TYPE_INTEGER);
        createTableSQLBuilder.append(")");
        return createTableSQLBuilder.toString();
    }
}
