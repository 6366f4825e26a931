/*
 * Creates and versions the SQLite table that caches upload tokens, one row per provider item. Each
 * row holds its group, sequence, start time, ttl, endpoints, sizes and timeouts, plus the upload
 * key, file type and suffix it was issued for. The column names match the keys TokenDbCacher
 * writes in buildValues and reads in loadToken.
 */
package app.upload.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TokenDbHelper extends SQLiteOpenHelper {

    public static volatile TokenDbHelper instance;

    public TokenDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is ignored; passing null makes SQLite use its default cursors.
        super(context, name, (SQLiteDatabase.CursorFactory) null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column is not null, so an insert with any missing field is rejected. SQLite does
        // not enforce varchar lengths, and the type name long gives starttime numeric affinity,
        // which still stores millisecond values as integers.
        String sql = "create table token (" +
                "id integer primary key autoincrement, " +
                "orders varchar(20) not null, " +
                "groupid integer not null, " +
                "sequence integer not null, " +
                "starttime long not null, " +
                "token varchar(100) not null, " +
                "key varchar(60) not null, " +
                "url varchar(100) not null, " +
                "backup_url varchar(100) not null, " +
                "ttl integer not null, " +
                "chunk_size integer not null, " +
                "connect_timeout integer not null, " +
                "socket_timeout integer not null, " +
                "uploadkey varchar(100) not null, " +
                "filetype varchar(10) not null, " +
                "suffix varchar(10) not null" +
                ");";

        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version increase drops the table and recreates it with the same schema, so every
        // cached token is lost on upgrade.
        db.execSQL("drop table if exists " + "token");

        String drop = "create table token (" +
                "id integer primary key autoincrement, " +
                "orders varchar(20) not null, " +
                "groupid integer not null, " +
                "sequence integer not null, " +
                "starttime long not null, " +
                "token varchar(100) not null, " +
                "key varchar(60) not null, " +
                "url varchar(100) not null, " +
                "backup_url varchar(100) not null, " +
                "ttl integer not null, " +
                "chunk_size integer not null, " +
                "connect_timeout integer not null, " +
                "socket_timeout integer not null, " +
                "uploadkey varchar(100) not null, " +
                "filetype varchar(10) not null, " +
                "suffix varchar(10) not null" +
                ");";

        db.execSQL(drop);
    }
}
