/*
 * Holds one process-wide SQLiteOpenHelper that creates the database schema the first time the file
 * is opened. Callers reach the database through getInstance and then getDatabase.
 */
package app.analytics.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The analytics event database behind EventContentProvider: the events table (one row per
 * recorded event) and the sessions table that each event refers to by session_id.
 */
public final class EventDbHelper {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built helper
     * to other threads.
     */
    private static volatile EventDbHelper instance;

    public final SQLiteOpenHelper openHelper;

    private EventDbHelper(Context context) {
        openHelper = new SQLiteOpenHelper(context, "teemo_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The flag columns event_persistent and event_priority default to 0 when an insert
                // omits them. _id and session_id increase through AUTOINCREMENT.
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT,"
                        + " event_type INTEGER, event_source INTEGER, time INTEGER, duration INTEGER,"
                        + " params TEXT, device_info TEXT, session_id INTEGER, event_persistent INTEGER DEFAULT 0,"
                        + " event_log_id INTEGER, switch_state TEXT, permission_state TEXT, bssid TEXT,"
                        + " geo_location_info TEXT, event_priority INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE sessions (session_id INTEGER PRIMARY KEY AUTOINCREMENT, session_value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static EventDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDbHelper.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the singleton
                    // does not hold on to an Activity.
                    instance = new EventDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The writable database (opened again if a reader closed it). */
    public SQLiteDatabase getDatabase() {
        return openHelper.getWritableDatabase();
    }
}
