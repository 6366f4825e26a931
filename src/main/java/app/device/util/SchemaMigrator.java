/*
 * Brings an SQLite database in line with a set of greenDAO DAO classes during an upgrade.
 * migrateTables wraps the database in a StandardDatabase and calls each DAO's static createTable
 * through invokeDaoStatic. It then compares each entity's properties with the table's real columns
 * and adds the missing ones with a type taken from getColumnType. Tables whose additions fail are
 * rebuilt through dropTable and createTable, and upgrades from a version below 108 also drop two
 * named tables.
 */
package app.device.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvozo.library.util.Debug.Debug;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

public class SchemaMigrator {

    /**
     * Creates missing tables and adds missing columns; a table whose column could not be added
     * is dropped and created again.
     */
    public static void migrateTables(SQLiteDatabase db, int oldVersion, Class... daoClass) {

        try {
            StandardDatabase helper = new StandardDatabase(db);
            // Passing true makes greenDAO's createTable use IF NOT EXISTS, so tables already
            // present are left alone.
            invokeDaoStatic(helper, "createTable", true, daoClass);

            for (int i = 0; i < daoClass.length; i++) {
                Class clazz = daoClass[i];
                // DaoConfig supplies this DAO's table name and the entity's Property list.
                DaoConfig tableInfo = new DaoConfig(helper, clazz);

                Property[] properties = tableInfo.properties;

                boolean errorTag = false;
                Cursor cursor = null;

                try {
                    // WHERE 0 matches no rows, so the query returns the table's column names
                    // without reading any data.
                    String selectTableSql = "SELECT * FROM " + tableInfo.tablename + " WHERE 0";
                    cursor = helper.rawQuery(selectTableSql, null);

                    String[] columns = cursor.getColumnNames();
                    HashSet<String> columnSet = new HashSet<String>(Arrays.asList(columns));

                    for (Property property : properties) {
                        String columnName = property.columnName;

                        if (columnSet.contains(columnName)) {
                            continue;
                        }

                        // For example a Long or boolean property gets INTEGER, while a String or
                        // Date property gets TEXT.
                        String type = getColumnType(property);
                        try {
                            final String addColumnSql = "ALTER TABLE " + tableInfo.tablename
                                    + " ADD COLUMN '" + columnName + "' " + type;
                            Debug.h("GREENDAO", addColumnSql);
                            helper.getSQLiteDatabase().execSQL(addColumnSql);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Debug.h("GREENDAO", "error:" + e.toString());
                            errorTag = true;
                        } finally {
                            // The cursor is only needed for the column names, so it is closed
                            // after the first missing column is tried; later iterations find it
                            // null.
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading the table's columns is only logged and does not
                    // trigger a rebuild.
                    e.printStackTrace();
                    Debug.h("GREENDAO", "error:" + e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    Debug.h("GREENDAO", "errorTag:" + errorTag);
                    // Any failed ALTER marks the table for a rebuild: it is dropped and created
                    // again empty, so its existing rows are lost.
                    if (errorTag) {
                        invokeDaoStatic(helper, "dropTable", true, clazz);
                        invokeDaoStatic(helper, "createTable", true, clazz);
                    }
                }
            }

            // Both drops share one try, so if the first throws the second is skipped; failures are
            // logged, not rethrown.
            if (oldVersion < 108) {
                try {
                    helper.getSQLiteDatabase().execSQL("DROP TABLE IF EXISTS ARMATERIAL_LANG_BEAN;");
                    helper.getSQLiteDatabase().execSQL("DROP TABLE ARCATE_LANG_BEAN;");
                } catch (Exception e) {
                    Debug.h("GREENDAO", "oldVersion<108 error:" + e.toString());
                }
            }

        } catch (Throwable throwable) {
            // Rethrows whatever escaped, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Integral and boolean types, boxed or primitive, give INTEGER; every other type, including
     * float and double, gives TEXT.
     */
    public static String getColumnType(Property property) {
        Class<?> t = property.type;

        String type;
        if (t.equals(long.class) || t.equals(Long.class)
                || t.equals(int.class) || t.equals(Integer.class)
                || t.equals(short.class) || t.equals(Short.class)
                || t.equals(byte.class) || t.equals(Byte.class)
                || t.equals(boolean.class) || t.equals(Boolean.class)) {
            type = "INTEGER";
        } else {
            type = "TEXT";
        }

        return type;
    }

    /**
     * Calls a static method with the parameters (Database, boolean) on each DAO class by
     * reflection; an empty class list does nothing.
     */
    public static void invokeDaoStatic(StandardDatabase db, String methodName, boolean ifExists, Class<? extends AbstractDao<?, ?>>... daoClass) {
        if (daoClass.length < 1) {
            return;
        }

        try {
            // The try wraps the whole loop, so a reflection failure, or an exception thrown by the
            // invoked method, is printed and the remaining classes are skipped.
            for (Class clazz : daoClass) {
                Method method = clazz.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, ifExists);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts throwing any
     * Throwable unchecked; the declared return value is never produced.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
