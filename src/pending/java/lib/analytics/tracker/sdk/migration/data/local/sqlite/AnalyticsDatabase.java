/*
 * Opens the old analytics database at version 1 and reads it back as one ReportPacket. onCreate
 * makes five tables, each keyed by an autoincrement _id and each row tagged with a session_id.
 * buildPacket reads every table in _id order, so records keep their insert order, and fills the
 * packet's sessions, launches, events, page groups and wifi lists. Events get their attributes
 * from a JSON text column, and pages are gathered into one group per session.
 */
package lib.analytics.tracker.sdk.migration.data.local.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import analytics.migration.config.AppConfig;
import analytics.report.model.EventRecord;
import analytics.report.model.KeyValue;
import analytics.report.model.LaunchRecord;
import analytics.report.model.PageRecord;
import analytics.report.model.ReportPacket;
import analytics.report.model.SessionPages;
import analytics.report.model.SessionRecord;
import analytics.report.model.WifiRecord;

/**
 * The old analytics SDK's database, AnalyticsSdk.db: sessions, their launches, events, pages and
 * wifi records (columns named as the report records print them). OldDataUploader reads it once
 * into one report packet and deletes it.
 */
public class AnalyticsDatabase extends SQLiteOpenHelper {

    public AnalyticsDatabase(Context context) {
        // Fixed file name and version 1; the open helper calls onCreate only when it first creates
        // the file.
        super(context, "AnalyticsSdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run against a file that already has some of these tables
        // without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_session (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT,"
                + " start_time INTEGER, end_time INTEGER, state INTEGER, app_version TEXT, network TEXT, ab_codes TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_launch (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT,"
                + " start_time INTEGER, duration REAL, source TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT,"
                + " event_id TEXT, start_time INTEGER, duration REAL, label TEXT, attributes TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_page (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT,"
                + " page_id TEXT, start_time INTEGER, end_time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_wifi (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT,"
                + " name TEXT, time INTEGER)");
    }

    /**
     * Empty; with the version passed as 1, a file made by this helper is never asked to upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Everything the old database holds, in one packet for this upload's config. */
    public ReportPacket buildPacket(AppConfig config) {
        ReportPacket packet = new ReportPacket(config);
        // A packet whose sessions list is null gives null instead of a packet, before the database
        // is even opened.
        if (packet.sessions == null) {
            return null;
        }
        // Opening may create the file and its empty tables, in which case every list in the packet
        // stays empty.
        SQLiteDatabase db = getReadableDatabase();
        // Reads all columns, with no filter, ordered by _id. The cursor closes when the block
        // ends, even when a getter throws.
        try (Cursor c = db.query("t_session", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                SessionRecord session = new SessionRecord();
                session.sessionId = text(c, "session_id");
                // getColumnIndexOrThrow makes a missing column throw IllegalArgumentException out
                // of buildPacket instead of reading a wrong index.
                session.startTime = c.getLong(c.getColumnIndexOrThrow("start_time"));
                session.endTime = c.getLong(c.getColumnIndexOrThrow("end_time"));
                session.state = c.getInt(c.getColumnIndexOrThrow("state"));
                session.appVersion = text(c, "app_version");
                session.network = text(c, "network");
                session.abCodes = text(c, "ab_codes");
                packet.sessions.add(session);
            }
        }
        try (Cursor c = db.query("t_launch", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                LaunchRecord launch = new LaunchRecord();
                launch.sessionId = text(c, "session_id");
                launch.startTime = c.getLong(c.getColumnIndexOrThrow("start_time"));
                launch.duration = c.getDouble(c.getColumnIndexOrThrow("duration"));
                launch.source = text(c, "source");
                packet.launches.add(launch);
            }
        }
        try (Cursor c = db.query("t_event", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                EventRecord event = new EventRecord();
                // Only events carry their row _id, which ties each event to the row it was read
                // from.
                event.recordId = c.getLong(c.getColumnIndexOrThrow("_id"));
                event.sessionId = text(c, "session_id");
                event.eventId = text(c, "event_id");
                event.startTime = c.getLong(c.getColumnIndexOrThrow("start_time"));
                event.duration = c.getDouble(c.getColumnIndexOrThrow("duration"));
                event.label = text(c, "label");
                // A NULL attributes column gives null here, and the event gets no attributes
                // added.
                String attributes = text(c, "attributes");
                if (attributes != null) {
                    try {
                        JSONObject json = new JSONObject(attributes);
                        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                            KeyValue pair = new KeyValue();
                            pair.key = keys.next();
                            // optString turns every value into text; for example, {"n":3} gives
                            // key n with the string value 3.
                            pair.value = json.optString(pair.key);
                            event.attributes.add(pair);
                        }
                    } catch (Exception e) {
                        // an unreadable attribute text leaves the event without attributes
                    }
                }
                packet.events.add(event);
            }
        }
        // Groups pages by session_id. HashMap accepts a null key, so rows with a NULL session_id
        // share one group.
        Map<String, SessionPages> pagesBySession = new HashMap<>();
        try (Cursor c = db.query("t_page", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                PageRecord page = new PageRecord();
                page.sessionId = text(c, "session_id");
                page.pageId = text(c, "page_id");
                page.startTime = c.getLong(c.getColumnIndexOrThrow("start_time"));
                page.endTime = c.getLong(c.getColumnIndexOrThrow("end_time"));
                // The first page of a session creates its group and adds it to packet.pages at
                // once, so groups follow the order in which sessions first appear. For example,
                // rows s1, s2, s1 give group s1 (two pages) and then group s2.
                SessionPages pages = pagesBySession.get(page.sessionId);
                if (pages == null) {
                    pages = new SessionPages();
                    pages.sessionId = page.sessionId;
                    pagesBySession.put(page.sessionId, pages);
                    packet.pages.add(pages);
                }
                pages.pages.add(page);
            }
        }
        try (Cursor c = db.query("t_wifi", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                WifiRecord wifi = new WifiRecord();
                wifi.sessionId = text(c, "session_id");
                wifi.name = text(c, "name");
                wifi.time = c.getLong(c.getColumnIndexOrThrow("time"));
                packet.wifis.add(wifi);
            }
        }
        return packet;
    }

    /**
     * Reads a column by name as text; an SQL NULL comes back as null.
     */
    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
