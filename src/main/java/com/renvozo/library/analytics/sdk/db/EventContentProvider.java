/*
 * Exposes the analytics event store as a content provider under the authority made of the package
 * name plus ".analytics.EventDbProvider", with seven URI codes registered in onCreate. Events and
 * sessions live in SQLite through EventDbHelper, and each write to them is repeated on
 * mirrorDbHelper when it is set. New events are tied to the newest session and stamped with device
 * info and geo location. The other codes keep in-memory state: global parameters, device-info
 * cache values, the geo location and trace records. call forwards named commands to hooks
 * registered on the TeemoContext instance.
 */
package com.renvozo.library.analytics.sdk.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.sdk.helper.SdkHelper;
import app.core2.ContextProvider;
import app.core2.TeemoContext;
import app.log.LogFacade;
import app.analytics.store.EventDbHelper;
import app.analytics.store.EventDeviceInfoHelper;
import app.analytics.store.EventExtraJson;
import app.analytics.store.GlobalParamStore;
import app.analytics.trace.TraceInfo;
import app.analytics.trace.TraceManager;

import java.util.HashMap;
import java.util.Set;

public class EventContentProvider extends ContentProvider {

    /**
     * Assigned in onCreate, so it refers to the most recently created provider.
     */
    public static volatile EventContentProvider instance;
    public EventDbHelper dbHelper;
    /**
     * 镜像数据库，非空时事件与session的写入会同步一份到其中
     */
    public EventDbHelper mirrorDbHelper;
    public volatile ContextProvider sdkConfig;
    /**
     * Allowed column names for event and session writes, checked by SdkHelper.checkColumnsValid;
     * each name maps to itself.
     */
    public final HashMap<String, String> eventColumns = new HashMap<>();
    public final HashMap<String, String> sessionColumns = new HashMap<>();
    /**
     * Maps incoming URIs to codes 1 to 7; a URI matching none gives NO_MATCH and reaches each
     * method's fallback path.
     */
    public final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Global app parameter
     */
    public GlobalParamStore globalParams = new GlobalParamStore();
    /**
     * Cached geo location; its json string is attached to every inserted event and rebuilt when
     * code 6 updates the fields.
     */
    public EventExtraJson geoLocation = new EventExtraJson();

    /**
     * Each event row is joined with its session's columns, and an event whose session_id has no
     * session row still appears, with nulls for those columns. Strict mode makes the builder check
     * that the selection is well-formed. Empty where and sort strings become null so no empty
     * clause is built, and a limit of 0 or less means no limit.
     */
    public final Cursor queryEvents(String where, String[] whereArgs, String sortOrder, int limit) {
        SQLiteDatabase db = dbHelper.openHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        StringBuilder tables = new StringBuilder();
        tables.append("events")
                .append(" LEFT JOIN ").append("sessions")
                .append(" ON ").append("events").append('.').append("session_id").append('=')
                .append("sessions").append('.').append("session_id");
        builder.setTables(tables.toString());
        builder.setStrict(true);
        //selection
        String selection = (where != null && where.length() > 0) ? where : null;
        //sort order
        String order = (sortOrder != null && sortOrder.length() > 0) ? sortOrder : null;
        //limit
        String limitClause = limit > 0 ? String.valueOf(limit) : null;
        return builder.query(db, null, selection, whereArgs, null, null, order, limitClause);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // 找到teemo实例，不存在时为null
        final TeemoContext teemo = TeemoContext.getInstance();
        Bundle result = null;
        if (teemo != null) {
            //根据指令选择响应处理
            TeemoContext.BundleHook hook = teemo.bundleHooks.get(method);
            if (hook != null) {
                result = hook.call(teemo, method, arg, extras);
            }
        }
        // Null when no TeemoContext instance exists or no hook is registered for the method.
        return result;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int type = uriMatcher.match(uri);
        switch (type) {
            case 1:
                SQLiteDatabase db = dbHelper.getDatabase();
                // Only the number of deleted events is returned; the session cleanup below is not
                // counted.
                int nEvent = db.delete("events", where, whereArgs);
                // 删除没有事件引用的session，保留其中session_id最大（最新）的一条
                String sql = "delete FROM sessions WHERE session_id IN " +
                        " (SELECT session_id FROM sessions WHERE session_id NOT IN " +
                        "(SELECT distinct session_id FROM events WHERE session_id NOT NULL ) " +
                        "ORDER BY session_id DESC limit -1 offset 1 );";
                // In SQLite, LIMIT -1 means no limit and OFFSET 1 skips the first row, so the
                // newest orphan survives. Example: sessions 3, 4 and 5 with events only in 3 give
                // orphans 5 and 4; 5 is kept and 4 deleted. Keeping one matters because insert
                // attaches new events to the highest session_id.
                db.execSQL(sql);

                return nEvent;
            case 2:
            case 3:
            case 5:
            case 6:
                throw new UnsupportedOperationException("Teemo does not support delete for " + uri);
            // Removes each global parameter named in whereArgs; a repeated name counts once
            // because the second remove returns null. The store is persisted only when at least
            // one key was removed.
            case 4:
                synchronized (this) {
                    int count = 0;
                    if (whereArgs != null && whereArgs.length != 0) {
                        GlobalParamStore paramStore = globalParams;
                        for (String whereArg : whereArgs) {
                            String previous = paramStore.map.remove(whereArg);
                            if (previous != null) {
                                count++;
                            }
                        }
                        if (count > 0) {
                            paramStore.persist();
                        }
                    }
                    // 每次都更新一次缓存
                    EventDeviceInfoHelper.putCacheValue("global_params", globalParams.snapshot);
                    return count;
                }
            case 7:
                // Trace info
                if (null == whereArgs) return 0;
                synchronized (this) {
                    // A where of "clear_all" wipes every trace; otherwise whereArgs name the
                    // traces to remove.
                    if (TextUtils.equals("clear_all", where)) {
                        return TraceManager.clearAll();
                    } else {
                        return TraceManager.removeTraces(whereArgs);
                    }
                }
            default:
                LogFacade.warnFormat("EventContentProvider", "unknown ecp d type %d", type);
                return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/events";
            case 2:
            case 3:
                return "vnd.android.cursor.item/events";
            case 4:
                return "vnd.android.cursor.item/appglobalparam";
            case 5:
                return "vnd.android.cursor.item/sessions";
            case 6:
                return "vnd.android.cursor.item/geolocationinfo";
            case 7:
                return "vnd.android.cursor.item/mttraceinfo";
        }
        // Like query, and unlike delete, insert and update, an unmatched URI throws here instead
        // of being logged.
        throw new IllegalArgumentException("Invalid URI: " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null) {
            return null;
        }
        int type = uriMatcher.match(uri);

        switch (type) {
            case 1:
                // Device info is attached only to events with a positive event_type that do not
                // already carry device_info.
                if (values.getAsInteger("event_type") > 0 &&
                        !values.keySet().contains("device_info")) {
                    String deviceInfoJson;
                    long e = System.currentTimeMillis();
                    synchronized (this) {
                        // Read under the provider lock, the same lock that guards the cache writes
                        // in update and delete.
                        deviceInfoJson = EventDeviceInfoHelper.getDeviceInfoJson();
                    }
                    // Timing is logged only when the log level is below 4.
                    if (LogFacade.minLevel < 4) {
                        LogFacade.debugFormat("EventContentProvider", "TimeElapsed(%s):%sms", "getEventDeviceInfo", System.currentTimeMillis() - e);
                    }
                    values.put("device_info", deviceInfoJson);
                }
                SQLiteDatabase db = dbHelper.getDatabase();
                SQLiteDatabase mirrorDb;

                // Rejects columns outside eventColumns before anything is written.
                SdkHelper.checkColumnsValid(eventColumns, values);
                // Every new event joins the session with the highest session_id, overwriting any
                // session_id the caller passed. longForQuery throws SQLiteDoneException when the
                // sessions table is empty, so a session must be inserted first.
                long sessionId = DatabaseUtils.longForQuery(db, "select session_id from sessions order by session_id desc limit 1", null);
                values.put("session_id", sessionId);
                //update event_log_id
                values.put("event_log_id", Long.valueOf(SystemClock.elapsedRealtimeNanos()));
                EventExtraJson geoExtra = geoLocation;
                // The geo json is built lazily on the first event if no code 6 update has built it
                // yet.
                if (TextUtils.isEmpty(geoExtra.json)) {
                    geoExtra.buildJson();
                }
                values.put("geo_location_info", geoExtra.json);
                long id = db.insert("events", null, values);

                // The mirror gets the same values, including the added session_id, log id and geo
                // info. Its result is not checked, and the returned URI uses the main database's
                // row id.
                if (mirrorDbHelper != null) {
                    mirrorDb = mirrorDbHelper.getDatabase();
                    mirrorDb.insert("events", null, values);
                }

                // SQLiteDatabase.insert returns -1 on failure, so a failed insert yields null.
                return id > 0 ? ContentUris.withAppendedId(uri, id) : null;
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                throw new UnsupportedOperationException("Teemo does not support insert for " + uri);
            case 5:
                SQLiteDatabase db1 = dbHelper.getDatabase();
                SQLiteDatabase mirrorDb1;
                // Session rows accept only session_id and session_value.
                SdkHelper.checkColumnsValid(sessionColumns, values);
                long id1 = db1.insert("sessions", null, values);

                if (mirrorDbHelper != null) {
                    mirrorDb1 = mirrorDbHelper.getDatabase();
                    mirrorDb1.insert("sessions", null, values);
                }

                return id1 > 0 ? ContentUris.withAppendedId(uri, id1) : null;
            default:
                LogFacade.warnFormat("EventContentProvider", "unknown ecp i type %d", type);
                return null;
        }
    }

    @Override
    public boolean onCreate() {
        // Publishes this instance through the static field before the rest of setup runs.
        instance = this;
        dbHelper = EventDbHelper.getInstance(getContext());
        // The authority is per app: package com.example.app gives
        // com.example.app.analytics.EventDbProvider.
        String authorities = getContext().getPackageName() + ".analytics.EventDbProvider";

        uriMatcher.addURI(authorities, "events", 1);
        // The # wildcard matches only digits, so code 2 URIs carry a numeric row id.
        uriMatcher.addURI(authorities, "events/#", 2);
        uriMatcher.addURI(authorities, "eventsparams", 3);
        uriMatcher.addURI(authorities, "appglobalparams", 4);
        uriMatcher.addURI(authorities, "geolocationinfo", 6);
        uriMatcher.addURI(authorities, "traceinfo", 7);
        uriMatcher.addURI(authorities, "sessions", 5);

        eventColumns.put("_id", "_id");
        eventColumns.put("event_id", "event_id");
        eventColumns.put("event_type", "event_type");
        eventColumns.put("event_source", "event_source");
        eventColumns.put("time", "time");
        eventColumns.put("duration", "duration");
        eventColumns.put("params", "params");
        eventColumns.put("device_info", "device_info");
        eventColumns.put("session_id", "session_id");
        eventColumns.put("event_persistent", "event_persistent");
        eventColumns.put("event_log_id", "event_log_id");
        eventColumns.put("switch_state", "switch_state");
        eventColumns.put("permission_state", "permission_state");
        eventColumns.put("bssid", "bssid");
        eventColumns.put("geo_location_info", "geo_location_info");
        eventColumns.put("event_priority", "event_priority");

        sessionColumns.put("session_id", "session_id");
        sessionColumns.put("session_value", "session_value");

        // No mirror by default; writes go to the main database only until mirrorDbHelper is
        // assigned.
        mirrorDbHelper = null;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int type = uriMatcher.match(uri);
        switch (type) {
            case 1:
                // Default page of 64 rows; ?limit=10 gives 10, and limit=0 or a negative value
                // removes the limit in queryEvents.
                int qLimit = 64;// 查询数量
                String limitValue = uri.getQueryParameter("limit");
                if (limitValue != null) {
                    try {
                        qLimit = Integer.parseInt(limitValue);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Integer required for limit parameter " +
                                "but value '" + limitValue + "' was found instead.", e);
                    }
                }
                return queryEvents(selection, selectionArgs, sortOrder, qLimit);
            case 2:
                long id;
                try {
                    // Path segment 1 is the id: events/42 has the segments events and 42, giving
                    // where _id=42; parsing to long keeps the where text numeric.
                    String id_str = uri.getPathSegments().get(1);
                    id = Long.parseLong(id_str);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Invalid call id in uri: " + uri, e);
                }
                String where = "_id=" + id;
                return queryEvents(where, null, sortOrder, -1);
        }
        // Only codes 1 and 2 can be queried; all others throw.
        throw new IllegalArgumentException("Teemo does not support URL " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        int type = uriMatcher.match(uri);
        int count;
        switch (type) {
            case 1:
                SQLiteDatabase db = dbHelper.getDatabase();
                SdkHelper.checkColumnsValid(eventColumns, values);

                SQLiteDatabase mirrorDb;

                // The mirror is updated before the main database, and the count returned comes
                // from the main database only.
                if (mirrorDbHelper != null) {
                    mirrorDb = mirrorDbHelper.getDatabase();
                    mirrorDb.update("events", values, where, selectionArgs);
                }

                return db.update("events", values, where, selectionArgs);
            case 2:
                throw new UnsupportedOperationException("Teemo does not support update for " + uri);
            case 3:
                // add the dynamic parameters to settings map
                Set<String> keys = values.keySet();
                if (keys == null) {
                    return 0;
                }
                count = 0;
                synchronized (this) {
                    for (String key : keys) {
                        count++;
                        EventDeviceInfoHelper.putCacheValue(key, values.getAsString(key));
                    }
                }
                return count;
            // Same lock as the code 4 delete path, so additions and removals of global params do
            // not interleave.
            case 4:
                synchronized (this) {
                    count = globalParams.applyValues(values);
                    // 每次都更新一次缓存
                    EventDeviceInfoHelper.putCacheValue("global_params", globalParams.snapshot);
                    return count;
                }
            case 5:
                SQLiteDatabase db1 = dbHelper.getDatabase();
                SQLiteDatabase mirrorDb1;
                // Session updates are limited to sessionColumns, just as inserts are.
                SdkHelper.checkColumnsValid(sessionColumns, values);

                if (mirrorDbHelper != null) {
                    mirrorDb1 = mirrorDbHelper.getDatabase();
                    mirrorDb1.update("sessions", values, where, selectionArgs);
                }

                count = db1.update("sessions", values, where, selectionArgs);
                return count;
            case 6:
                // 更新地理位置信息并重新生成json
                EventExtraJson geoExtra = geoLocation;
                // The short keys map to fields: cs country code, n nation, p province, c city, d
                // district, t township, s street. A missing key sets that field to null, and the
                // branch always reports 1.
                geoExtra.countryCode = values.getAsString("cs");
                geoExtra.nation = values.getAsString("n");
                geoExtra.province = values.getAsString("p");
                geoExtra.city = values.getAsString("c");
                geoExtra.district = values.getAsString("d");
                geoExtra.township = values.getAsString("t");
                geoExtra.street = values.getAsString("s");
                // Rebuilding here means the next inserted event carries the new location.
                geoExtra.buildJson();
                return 1;
            case 7:
                if (null == values) return 0;
                // The same "is_update" value is passed twice, once as a Boolean and once as an
                // Integer.
                TraceInfo traceInfo = new TraceInfo(values.getAsString("trace_id"),
                        values.getAsString("model_id"),
                        values.getAsString("from"),
                        values.getAsString("info"),
                        values.getAsInteger("limit"),
                        values.getAsBoolean("is_update"),
                        values.getAsInteger("is_update"));
                // Only the model id, source, info and the two update values reach TraceManager;
                // trace_id and limit stay in the TraceInfo object.
                TraceManager.putTrace(traceInfo.modelId, traceInfo.source, traceInfo.info, traceInfo.isUpdate,
                        traceInfo.infoUpdateType);
                return 1;
        }
        // Unmatched codes, NO_MATCH included, are logged and report 0 rows.
        LogFacade.warnFormat("EventContentProvider", "unknown ecp u type %d", type);
        return 0;
    }
}
