/*
 * Keeps per-URL download records (file size and bytes written) in a local SQLite table so a
 * download can be looked up, updated or removed by its URL. Every record operation takes the
 * class-wide lock, opens the database, runs its one statement and closes it again in a finally
 * block, so no connection stays open between calls. openDatabase also creates the table when it is
 * missing. Once release has cleared the context, openDatabase returns false, so record operations
 * do nothing and queryRecord returns null.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

public class DownloadDatabase
{
    /**
     * Static, so every instance serializes on the same monitor; methods that call one another
     * while holding it simply re-enter it, which Java monitors allow.
     */
    public static final Object lock = new Object();
    public Context context;
    /**
     * Reassigned on each openDatabase call and left non-null after closing, so callers check
     * isOpen rather than null.
     */
    public SQLiteDatabase database;

    public DownloadDatabase(Context context) {
        this.context = null;
        this.context = context;
    }

    /**
     * Closes only an open connection, so calling it twice or before any open does nothing; close
     * failures are printed, not thrown.
     */
    public final void closeDatabase() {
        synchronized (DownloadDatabase.lock)
        {
            if (database != null && database.isOpen())
                try
                {
                    database.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Closes the connection and drops the context; while the context stays null every later open
     * attempt returns false.
     */
    public void release()
    {
        synchronized (DownloadDatabase.lock)
        {
            closeDatabase();
            context = null;
        }
    }

    /**
     * Removes every row whose url equals the given value; if the database cannot be opened nothing
     * happens. A null path becomes the string "null" through String.valueOf.
     */
    public void deleteRecord(String path)
    {
        synchronized (DownloadDatabase.lock)
        {
            if (openDatabase())
            {
                try
                {
                    String[] args = {
                        String.valueOf(path)
                    };

                    database.delete("filedownloader", "url=?", args);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    closeDatabase();
                }
            }
        }
    }

    /**
     * Returns true only when the context is set and both the open-or-create and the table creation
     * succeed; mode 0 is Context.MODE_PRIVATE.
     */
    public final boolean openDatabase() {
        boolean flag;

        synchronized (DownloadDatabase.lock)
        {
            if (context == null)
                return false;

            try
            {
                database = context.openOrCreateDatabase("filedownloader.db", 0, null);
                // IF NOT EXISTS lets this run on every open without error when the table already
                // exists, leaving that table as it is.
                database.execSQL("CREATE TABLE IF NOT EXISTS filedownloader( id INTEGER PRIMARY KEY, url VARCHAR, filesize INTEGER, write INTEGER)");
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            flag = false;
        }

        return flag;
    }

    /**
     * Returns the matching record as a JSON object with url, filesize and write, or null when the
     * database cannot open or when zero or several rows match the URL.
     */
    public JSONObject queryRecord(String s)
    {
        synchronized (DownloadDatabase.lock)
        {
            if (!openDatabase())
                return null;

            JSONObject jsonobject = null;
            Cursor cursor = null;

            try
            {
                String[] args = {
                    String.valueOf(s)
                };
                cursor = database.rawQuery(" Select * From filedownloader Where url=?", args);

                // Exactly one row is required; for example, two rows with the same url give a
                // count of 2 and the result stays null.
                if (cursor != null && cursor.getCount() == 1)
                {
                    cursor.moveToFirst();
                    jsonobject = new JSONObject();
                    jsonobject.put("url", cursor.getString(cursor.getColumnIndex("url")));
                    jsonobject.put("filesize", cursor.getLong(cursor.getColumnIndex("filesize")));
                    jsonobject.put("write", cursor.getLong(cursor.getColumnIndex("write")));
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null && !cursor.isClosed()){
                    try
                    {
                        cursor.close();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // The cursor is closed before the database so it never outlives the connection it
                // reads from.
                closeDatabase();
            }
            return jsonobject;
        }
    }

    /**
     * Rewrites filesize (l) and write (l1) on rows whose url equals s; it only updates, so when no
     * row matches, nothing is stored.
     */
    public void updateRecord(String s, long l, long l1) {

        synchronized (DownloadDatabase.lock)
        {
            boolean open = openDatabase();

            if (open)
            {
                try
                {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("url", s);
                    contentValues.put("filesize", Long.valueOf(l));
                    contentValues.put("write", Long.valueOf(l1));
                    String[] args = {
                        String.valueOf(s)
                    };

                    database.update("filedownloader", contentValues, "url=?", args);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    closeDatabase();
                }
                return;
            }
        }
    }
}
