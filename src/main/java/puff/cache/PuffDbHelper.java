/*
 * Owns the SQLite database that caches upload tokens and upload block records, shared through one
 * helper created by getInstance. The constructor and both schema callbacks refuse a null listener,
 * so a listener must be supplied when the first instance is created. onCreate builds the PuffToken
 * table from TokenDbMapper plus a Block table, and onUpgrade migrates older schemas. deleteRows is
 * static and reads instance directly, so getInstance must have run first; it deletes inside a
 * transaction and closes the database afterwards.
 */
package puff.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("unused")
public final class PuffDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "puff.db";
    private static final int DATABASE_VERSION = 5;

    public static volatile PuffDbHelper instance;
    public Listener listener;

    public PuffDbHelper(Context context, Listener listener) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        if (listener == null) {
            throw new NullPointerException();
        }
        this.listener = listener;
    }

    /**
     * Double-checked creation guarded by the volatile field. On later calls the context is
     * ignored, and a non-null listener replaces the current one.
     */
    public static PuffDbHelper getInstance(Context context, Listener listener) {
        if (instance == null) {
            synchronized (PuffDbHelper.class) {
                if (instance == null) {
                    instance = new PuffDbHelper(context, listener);
                }
            }
        } else {
            if (listener != null) {
                instance.listener = listener;
            }
        }
        return instance;
    }

    public static void deleteRows(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
            // delete is rolled back. The database is closed in both cases.
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (listener == null) {
            throw new NullPointerException();
        }
        ArrayList<String> sqlList = new ArrayList<>(Arrays.asList(TokenDbMapper.createTableSql()));
        sqlList.add("CREATE TABLE Block(recordKey TEXT NOT NULL,offset INTEGER NOT NULL DEFAULT 0 ,blockIndex INTEGER NOT NULL DEFAULT -1 " +
                ",blockSize INTEGER NOT NULL DEFAULT 0 ,filePath TEXT,contexts TEXT,uploadState INTEGER NOT NULL DEFAULT 0 )");

        for (String sql : sqlList) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (listener == null) {
            throw new NullPointerException();
        }

        // Cases fall through: from version 0 or 1 both the suffix and isTest columns are added,
        // from 2 only isTest, and version 3 or later skips this step.
        switch (oldVersion) {
            case 0:
            case 1:
                db.execSQL("Alter table PuffToken add column  suffix  TEXT ");
            case 2:
                db.execSQL("Alter table PuffToken add column  isTest  TEXT ");
                break;
            default: // do nothing.
        }
        // When the target version is 5, all cached tokens are removed and Block is rebuilt with a
        // nullable recordKey and a blockIndex defaulting to 0, which discards any existing block
        // rows.
        if (newVersion == 5) {
            db.execSQL("DELETE from PuffToken");
            db.execSQL("DROP TABLE IF EXISTS Block");
            db.execSQL("CREATE TABLE Block(`blockIndex` INTEGER NOT NULL DEFAULT 0," +
                    "`offset` INTEGER NOT NULL DEFAULT 0," +
                    "`blockSize` INTEGER NOT NULL DEFAULT 0," +
                    "`filePath` TEXT," +
                    "`uploadState` INTEGER NOT NULL DEFAULT 0, " +
                    "`recordKey` TEXT, " +
                    "`contexts` TEXT)");
        }
    }

    public interface Listener {
    }
}
