/*
 * Content provider that turns page lifecycle actions, sent as insert and delete calls, into
 * per-process page states and one app-wide state, which it publishes as change notifications.
 * insert reads a "pid:instanceId" key and routes by matched path to a handler. Each handler
 * records the new state in pageTracker, reads nextId() before and after, builds a PageInfo,
 * updates appAnalyzer, calls dispatchAppState, and returns those four numbers in a uri. The first
 * visible page's start opens or resumes a session and stores an app_start event. The last visible
 * page's stop is deferred into PageInvisibleDelayRunnable, which a later start or destroy runs
 * early.
 */
package com.renvozo.library.analytics.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import app.sdk.helper.SdkHelper;
import sdk.analytics.lib.core.page.tracker.AppAnalyzerImpl;
import sdk.analytics.lib.core.page.tracker.ChannelHandler;
import sdk.analytics.lib.core.page.tracker.LaunchRecord;
import sdk.analytics.lib.core.page.tracker.LaunchStore;
import sdk.analytics.lib.core.page.tracker.PageInfo;
import sdk.analytics.lib.core.page.tracker.ProviderInitTask;
import device.info.RandomStrings;
import device.info.SafeJsonObject;
import app.core2.TeemoContext;
import app.analytics.event.EventInfo;
import app.log.LogFacade;
import i.a.c.d.u.storage.PrefsKey;
import app.analytics.store.EventStoreManager;
import app.task.TaskExecutor;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Receives page lifecycle events and tracks page and app state.
 */
public final class ActivityTaskProvider extends ContentProvider {

    /**
     * Unmatched uris give -1: insert then reaches its default branch and throws, and delete
     * returns -2.
     */
    public final UriMatcher mUriMatcher = new UriMatcher(-1);

    /**
     * Static, so every provider instance in the process shares the same page states; delete reads
     * its pageStates map under this object's lock.
     */
    public static final ChannelHandler pageTracker = new ChannelHandler();
    /**
     * Static holder of the session, page counters, launch flags, start source and the start and
     * end parameters read by the handlers.
     */
    public static final AppAnalyzerImpl appAnalyzer = new AppAnalyzerImpl();
    /**
     * Deferred stop of the last visible page, or null. It is set by the runnable's constructor and
     * cleared by its run(), always under this provider's lock.
     */
    public Runnable pendingInvisibleRunnable;

    @Override
    public boolean onCreate() {
        Log.i("ActivityTaskProvider", "On Create with pid:" + Process.myPid());
        final Context context = getContext();
        // Codes 1 to 7 are what insert and delete switch on; code 5 (crash) is served only by
        // delete.
        final String authority = SdkHelper.getActivityTaskAuthority(context);
        mUriMatcher.addURI(authority, "create", 1);
        mUriMatcher.addURI(authority, "destroy", 2);
        mUriMatcher.addURI(authority, "start", 3);
        mUriMatcher.addURI(authority, "stop", 4);
        mUriMatcher.addURI(authority, "crash", 5);
        mUriMatcher.addURI(authority, "setStartSource", 6);
        mUriMatcher.addURI(authority, "setAutoEventParams", 7);

        // Further setup runs on the executor, so onCreate returns without waiting for it.
        TaskExecutor.INSTANCE.execute(new ProviderInitTask(this));
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Only insert and delete carry actions; getType, query and update always throw.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Handle Activity's life cycle event.
     * <br/>
     * <p>
     * url example:content://{authority}/create?key={pid:instanceId}
     * </p>
     * <p>
     * content value's member value:time,name,intent
     * </p>
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int match = mUriMatcher.match(uri);
        LogFacade.debugFormat("ActivityTaskProvider", "OnAction:%s with:%s", match, uri);
        // The key is required, for example "1234:7" gives pid 1234 and instance 7. A missing key
        // fails on split with a NullPointerException, and a key without a colon fails on keys[1].
        final String fullKey = uri.getQueryParameter("key");
        final String[] keys = fullKey.split(":");
        final int pid = Integer.parseInt(keys[0]);
        final int instanceId = Integer.parseInt(keys[1]);

        switch (match) {
            case 1:
                return handleCreate(pid, instanceId, values);
            case 2:
                return handleDestroy(pid, instanceId, values);
            case 3:
                return handleStart(pid, instanceId, values);
            case 4:
                return handleStop(pid, instanceId, values);
            case 6:
                // No page state is recorded here. The returned uri repeats the same id as both
                // sizes with zero states, and the stored source replaces source derivation on the
                // next first-page start.
                int id = pageTracker.nextId();
                appAnalyzer.startSource = values.getAsString("startSource");
                return buildReturnUri(id, id, 0, 0);
            case 7:
                // Only app_start or app_end selects a slot; any other value stores nothing but
                // still returns a uri.
                String eventId = uri.getQueryParameter("event"); // app_end/app_start
                int id2 = pageTracker.nextId();
                if ("app_start".equals(eventId)) {
                    // Held until the next first-page start merges it into the app_start event and
                    // clears it; endParams is only stored here.
                    appAnalyzer.startParams = values;
                } else if ("app_end".equals(eventId)) {
                    appAnalyzer.endParams = values;
                }
                return buildReturnUri(id2, id2, 0, 0);
            default:
                throw new UnsupportedOperationException("Unsupported URL " + uri);
        }
    }

    /**
     * Last state handed to dispatchAppState, compared against the next one to choose a transition
     * code.
     */
    public static int appState = 0;

    /**
     * Records state 1 for the instance; prevSize and nowSize bracket that record so a first page
     * shows as 0 then 1.
     */
    private Uri handleCreate(int pid, int instance, ContentValues values) {
        int prevSize = pageTracker.nextId();
        int prevState = pageTracker.recordState(pid, instance, 1, 0);
        int nowState = 1;
        int nowSize = pageTracker.nextId();

        PageInfo pageInfo = buildPageInfo(instance, prevSize, nowSize, prevState, nowState, values);
        // Handle app state for after life cycle onCreate.
        if (pageInfo.prevSize == 0 && pageInfo.nowSize == 1) {
            appAnalyzer.createPending.getAndSet(false);
            appAnalyzer.state = 1;
        }
        // Saved only while no page has started and the intent is non-empty; handleStart falls back
        // to this intent when its own is empty. The soft reference can be cleared by the
        // collector, which handleStart allows for.
        if (appAnalyzer.firstPageInfo == null && appAnalyzer.pageCount.get() == 0
                && !TextUtils.isEmpty(pageInfo.intent)) {
            appAnalyzer.firstPageInfo = new SoftReference<>(pageInfo);
            LogFacade.debugFormat("AppAnalyzerImpl", "Save first opened PageInfo[%s]", pageInfo);
        }
        dispatchAppState(appAnalyzer.state);
        return buildReturnUri(prevSize, nowSize, prevState, nowState);
    }

    /**
     * Records state 2 for the instance, then handles the app launch when exactly one started page
     * is counted.
     */
    private Uri handleStart(int pid, int instance, ContentValues values) {
        int prevSize = pageTracker.nextId();
        int prevState = pageTracker.recordState(pid, instance, 2, 0);
        int nowState = 2;
        int nowSize = pageTracker.nextId();

        PageInfo pageInfo = buildPageInfo(instance, prevSize, nowSize, prevState, nowState, values);
        int pageCount = appAnalyzer.pageCount.get();
        // pageCount counts distinct started instances: starting A then B gives 2, and starting A
        // again keeps 2, because startedPages already holds it.
        if (!appAnalyzer.startedPages.contains(pageInfo.instance)) {
            appAnalyzer.startedPages.add(pageInfo.instance);
            pageCount = appAnalyzer.pageCount.incrementAndGet();
        }
        // Runs whenever the count equals one after this start, including a repeated start of the
        // only counted page.
        if (pageCount == 1) {
            // First visible page: start or resume the session and record the launch.
            boolean coldLaunch = appAnalyzer.coldLaunch.getAndSet(false);
            // Cancelling the queued end task keeps the current session from being closed.
            AppAnalyzerImpl.DelayedEndTask pendingEndTask = appAnalyzer.pendingEndTask.getAndSet(null);
            if (pendingEndTask != null) {
                TaskExecutor.worker.removeCallbacks(pendingEndTask);
            }
            synchronized (appAnalyzer.session) {
                appAnalyzer.session.ending = false;
                // An empty id means no live session: a 32-character random id is made, stored and
                // broadcast; otherwise the existing row is updated.
                if (TextUtils.isEmpty(appAnalyzer.session.sessionId)) {
                    appAnalyzer.newSession.set(true);
                    appAnalyzer.session.sessionId = RandomStrings.randomString(32);
                    LogFacade.debug("AppAnalyzerImpl", "Start new session:" + appAnalyzer.session.sessionId);
                    appAnalyzer.session.rowId = appAnalyzer.sessionStore.insertSession(appAnalyzer.session.sessionId);
                    // A failed insert is only logged; the session keeps its id and rowId stays
                    // non-positive.
                    if (appAnalyzer.session.rowId <= 0L) {
                        LogFacade.error("AppAnalyzerImpl", "Failed store session start:" + appAnalyzer.session.rowId);
                    }
                    appAnalyzer.broadcastSession("com.renvozo.library.analytics.ACTION_SESSION_START",
                        appAnalyzer.session.rowId, appAnalyzer.session.sessionId);
                } else {
                    appAnalyzer.sessionStore.updateSession(appAnalyzer.session.rowId, appAnalyzer.session.sessionId);
                }
            }
            SoftReference<PageInfo> firstPageRef = appAnalyzer.firstPageInfo;
            PageInfo firstPage;
            if (firstPageRef != null) {
                firstPage = firstPageRef.get();
            } else {
                firstPage = null;
            }
            boolean hasFirstIntent = firstPage != null && !TextUtils.isEmpty(firstPage.intent);
            boolean hasIntent = !TextUtils.isEmpty(pageInfo.intent);
            String intent = pageInfo.intent;
            // A start without its own intent borrows the first created page's intent for source
            // derivation.
            if (hasFirstIntent && !hasIntent) {
                intent = firstPage.intent;
                LogFacade.debugFormat("AppAnalyzerImpl", "Override page started info[%s]", intent);
            }
            // Consumed here, so first_start is "1" only for the start that created the session.
            boolean newSession = appAnalyzer.newSession.getAndSet(false);
            LaunchStore launchStore = appAnalyzer.launchStore;
            long launchTime = pageInfo.time;
            String startSource = appAnalyzer.startSource;
            ContentValues startParams = appAnalyzer.startParams;
            LaunchRecord launchRecord = (LaunchRecord) launchStore;
            boolean firstLaunch = false;
            // The flag defaults to true and is then written false, so only the first cold launch
            // with fresh preferences reports first_launch "1".
            if (coldLaunch) {
                SharedPreferences preferences = TeemoContext.getInstance().storage.getPrivatePrefs();
                firstLaunch = preferences.getBoolean("ApkFirstLaunch", true);
                if (firstLaunch) {
                    preferences.edit().putBoolean("ApkFirstLaunch", false).apply();
                }
            }
            // Without a stored source, the source comes from the intent string read as
            // &-separated, URL-decoded key=value pairs. Pairs without "=" are skipped, and "a=b=c"
            // stores a→b because only the second piece is kept.
            if (startSource == null) {
                // Derive the launch source from the starting intent's data uri.
                String adSource = null;
                if (!TextUtils.isEmpty(intent)) {
                    HashMap<String, String> intentParams = new HashMap<>();
                    for (String pair : intent.split("&")) {
                        String[] entry = pair.split("=");
                        if (entry.length >= 2) {
                            try {
                                intentParams.put(URLDecoder.decode(entry[0], "UTF-8"),
                                    URLDecoder.decode(entry[1], "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                LogFacade.error("StringUtil", "This method requires UTF-8 encoding support");
                            }
                        }
                    }
                    if (intentParams.size() != 0) {
                        String data = intentParams.get("data");
                        if (!TextUtils.isEmpty(data)) {
                            Uri dataUri = Uri.parse(data);
                            if (dataUri != null) {
                                String sourceType = dataUri.getQueryParameter("source_type");
                                String originAppKey = dataUri.getQueryParameter("origin_app_key");
                                String positionId = dataUri.getQueryParameter("position_id");
                                String creativeId = dataUri.getQueryParameter("creative_id");
                                // All three of origin_app_key, position_id and creative_id must be
                                // non-empty. With source_type absent and values k, p, c, the
                                // source becomes "0", k, p, c joined by backspace characters.
                                if (!TextUtils.isEmpty(originAppKey)
                                        && !TextUtils.isEmpty(positionId)
                                        && !TextUtils.isEmpty(creativeId)) {
                                    if (TextUtils.isEmpty(sourceType)) {
                                        sourceType = "0";
                                    }
                                    adSource = sourceType + '\b' + originAppKey + '\b' + positionId + '\b' + creativeId;
                                }
                            }
                        }
                        // Every action value here leaves the source empty.
                        if (TextUtils.isEmpty(adSource)) {
                            String action = intentParams.get("action");
                            if (!TextUtils.isEmpty(action)) {
                                String categories = intentParams.get("categories");
                                boolean fromLauncher = "android.intent.action.MAIN".equals(action) && categories != null
                                    && categories.contains("android.intent.category.LAUNCHER");
                                // Launcher starts and other actions carry no source.
                                if (!fromLauncher && !"android.intent.action.MAIN".equals(action)) {
                                    adSource = "";
                                } else {
                                    adSource = "";
                                }
                            }
                        }
                    }
                }
                // A null or empty derived source is reported as an empty string.
                startSource = TextUtils.isEmpty(adSource) ? "" : adSource;
                LogFacade.debugFormat("LaunchCollector", "SourceBuild: [%s] to [%s]", intent, startSource);
            } else {
                LogFacade.debugFormat("LaunchCollector", "SourceBuild: [%s]", startSource);
            }
            EventInfo.Builder builder = new EventInfo.Builder();
            builder.eventId = "app_start";
            builder.time = launchTime;
            builder.eventType = 1;
            builder.eventSource = 1;
            builder.fromContentValues(startParams);
            // launch_type is "0" for a cold launch and "1" otherwise.
            builder.putParam("first_start", newSession ? "1" : "0");
            builder.putParam("first_launch", firstLaunch ? "1" : "0");
            builder.putParam("launch_type", coldLaunch ? "0" : "1");
            // -1 marks a value not yet loaded; it is read from storage, and a stored 0 falls back
            // to the "LastLaunchStartTime" preference.
            if (launchRecord.lastLaunchTime == -1L
                    && (launchRecord.lastLaunchTime = TeemoContext.getInstance().storage.get(PrefsKey.lastTimeLaunchStarted).longValue()) == 0L) {
                launchRecord.lastLaunchTime = TeemoContext.getInstance().storage.getPrivatePrefs().getLong("LastLaunchStartTime", 0L);
            }
            // The event reports the previous launch time; only afterwards is it replaced by this
            // launch's time and persisted.
            builder.putParam("last_upload_time", String.valueOf(launchRecord.lastLaunchTime));
            builder.putParam("$launch_source", startSource);
            EventInfo launchStart = builder.build();
            launchRecord.lastLaunchTime = launchTime;
            TeemoContext.getInstance().storage.put(PrefsKey.lastTimeLaunchStarted, launchTime);
            long rowId = EventStoreManager.insertEvent(TeemoContext.getInstance().context, launchStart);
            // Cleared so custom start parameters apply to one app_start event only.
            appAnalyzer.startParams = null;
            if (rowId <= 0L) {
                LogFacade.error("AppAnalyzerImpl", "Failed store launch start:" + rowId);
            }
            appAnalyzer.state = 2;
        }
        // Called even without a launch; an unchanged state maps to code 0 and sends nothing.
        dispatchAppState(appAnalyzer.state);
        // A stop deferred from the previous last page runs now, after this start has been counted.
        flushPendingInvisible("onStart");
        return buildReturnUri(prevSize, nowSize, prevState, nowState);
    }

    /**
     * Records state 1, the same value a create records.
     */
    public final Uri handleStop(int pid, int instance, ContentValues values) {
        int prevSize = pageTracker.nextId();
        int prevState = pageTracker.recordState(pid, instance, 1, 0);
        int nowState = 1;
        int nowSize = pageTracker.nextId();

        PageInfo pageInfo = buildPageInfo(instance, prevSize, nowSize, prevState, nowState, values);
        int pageCount = appAnalyzer.pageCount.get();
        // With one counted page, the stop is deferred. The runnable's constructor registers it as
        // pending before it is queued, so a following start or destroy can run it first.
        if (pageCount == 1) {// Last page. merge next start and this stop.
            LogFacade
                .infoFormat("ActivityTaskProvider", "PageInvisibleDelayRunnable submit with:[%s]", pageInfo);
            TaskExecutor.INSTANCE.execute(new PageInvisibleDelayRunnable(pageInfo));
        } else {

            // With more than one counted page, the analyzer applies the stop now and its returned
            // state is dispatched.
            int appState = appAnalyzer.onPageStopped(pageInfo);
            dispatchAppState(appState);
        }
        return buildReturnUri(prevSize, nowSize, prevState, nowState);
    }

    /**
     * recordDestroy supplies the previous state while the instance drops to state 0.
     */
    public final Uri handleDestroy(int pid, int instance, ContentValues values) {
        final int prevSize = pageTracker.nextId();
        final int prevState = pageTracker.recordDestroy(pid, instance, 0);
        final int nowState = 0;
        final int nowSize = pageTracker.nextId();

        // Flush pending invisible event
        flushPendingInvisible("onDestroy");

        final PageInfo pageInfo = buildPageInfo(instance, prevSize, nowSize, prevState, nowState, values);
        // Handle app state for last page onDestroy.
        if (pageInfo.nowSize == 0 && pageInfo.prevSize == 1) {
            appAnalyzer.destroyPending.getAndSet(false);
            appAnalyzer.state = 0;
        }
        dispatchAppState(appAnalyzer.state);
        return buildReturnUri(prevSize, nowSize, prevState, nowState);
    }

    /**
     * Maps the transition to a code: same state gives 0, 0→1 gives 101, 1→2 gives 102, 2→1 gives
     * 103, 1→0 gives 104. Any other pair, such as 0→2, is logged and returns, but the static state
     * has already been overwritten. For example, 1 then 2 notifies the "notify" uri with key=102.
     */
    public final void dispatchAppState(int appState) {
        int prevAppState = ActivityTaskProvider.appState;
        ActivityTaskProvider.appState = appState;
        int refreshState = -1;
        if (appState == prevAppState) {
            refreshState = 0;
        } else if (prevAppState == 0 && appState == 1) {
            refreshState = 101;
        } else if (prevAppState == 1 && appState == 2) {
            refreshState = 102;
        } else if (prevAppState == 2 && appState == 1) {
            refreshState = 103;
        } else if (prevAppState == 1 && appState == 0) {
            refreshState = 104;
        }
        if (refreshState == -1) {
            LogFacade.errorFormat("ActivityTaskProvider", "App ChangedState calculate warring with:[%s, %s]", prevAppState,
                appState);
            return;
        }
        LogFacade.debugFormat("ActivityTaskProvider", "App ChangedState with:[%s, %s]->[%s]", prevAppState,
            appState, refreshState);
        if (refreshState != 0) {
            // Notify observers of the app state change.
            Context context = getContext();
            if (context != null) {
                String contentUri = SdkHelper.buildContentUri(getContext(), "notify");
                Uri uri = Uri.parse(contentUri).buildUpon()
                    .appendQueryParameter("key", String.valueOf(refreshState))
                    .build();
                // Notification failures are printed and ignored, so a handler still returns its
                // uri.
                try {
                    context.getContentResolver().notifyChange(uri, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Double-checked under the provider lock. The runnable is removed from the worker queue and
     * then run on the caller's thread; its own run() locks this provider again, which Java allows
     * because the lock is reentrant.
     */
    public final void flushPendingInvisible(String tag) {
        if (pendingInvisibleRunnable != null) {
            synchronized (this) {
                if (pendingInvisibleRunnable != null) {
                    TaskExecutor.worker.removeCallbacks(pendingInvisibleRunnable);
                    LogFacade.infoFormat("ActivityTaskProvider", "PageInvisibleDelayRunnable ahead with:[%s]", tag);
                    pendingInvisibleRunnable.run();
                    return;
                }
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Crash cleanup: the key is the bare pid. The result is -1 for an unparsable key, -2 for
        // pid 0 or a non-crash path, 0 when the pid has no states, and otherwise the number of
        // instances handled.
        final int match = mUriMatcher.match(uri);
        LogFacade.debugFormat("ActivityTaskProvider", "OnDelete:%s with:%s", match, uri);
        final String fullKey = uri.getQueryParameter("key");
        final int pid;
        try {
            pid = Integer.parseInt(fullKey);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
        if (pid == 0 || match != 5) {
            return -2;
        }
        String summary = uri.getQueryParameter("summary");
        String detail = uri.getQueryParameter("detail");
        // A crash_info event is stored only when both summary and detail are present, as a JSON
        // object holding the two strings.
        if (summary != null && detail != null) {
            long curTime = System.currentTimeMillis();
            SafeJsonObject json = new SafeJsonObject(new JSONObject());
            json.putString("summary", summary);
            if (json == null) {
                json = new SafeJsonObject(new JSONObject());
            }
            json.putString("detail", detail);
            String jsonStr = null;
            if (TextUtils.isEmpty(jsonStr)) {
                if (json != null) {
                    jsonStr = json.getJson().toString();
                }
            }
            EventInfo launchEnd = new EventInfo("crash_info", 5, 1, curTime, 0L, 0L, 0L, jsonStr, (String)null, (String)null);
            EventStoreManager.insertEvent(getContext(), launchEnd);
        }

        SparseIntArray instancesState;
        // A cloned snapshot lets the loop walk a fixed copy while the handlers below change the
        // tracker's own array.
        synchronized (pageTracker) {
            SparseIntArray array = pageTracker.pageStates.get(pid);
            instancesState = array != null ? array.clone() : null;
        }
        if (instancesState == null) {
            return 0;
        }
        // Synthetic values give buildPageInfo a current time, with empty name and intent.
        ContentValues values = new ContentValues();
        values.put("time", System.currentTimeMillis());
        values.put("name", "");
        values.put("intent", "");
        int count = instancesState.size();
        for (int i = 0; i < count; i++) {
            int key = instancesState.keyAt(i);
            int value = instancesState.valueAt(i);
            // State 0 is only removed from the tracker; state 2 is stopped and then falls through
            // to destroy; state 1 or any other value is destroyed. count includes every instance,
            // whatever its state.
            switch (value) {
                case 0:
                    pageTracker.recordDestroy(pid, key, 0);
                    break;
                case 2:
                    handleStop(pid, key, values);
                default:
                    handleDestroy(pid, key, values);
                    break;
            }
        }
        LogFacade.infoFormat("ActivityTaskProvider", "Destroy %s page on crash.", count);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public final PageInfo buildPageInfo(int instance, int prevSize, int nowSize, int prevState, int nowState,
                                   ContentValues values) {
        // getAsLong yields a Long that is unboxed here, so values without "time" throw a
        // NullPointerException.
        long time = values.getAsLong("time");
        String pageName = values.getAsString("name");
        String intent = values.getAsString("intent");
        return new PageInfo(prevSize, nowSize, prevState, nowState, instance, pageName, intent, time);
    }

    /**
     * For example, sizes 0 and 1 with states 0 and 1 give the "return" uri with
     * ?prevSize=0&nowSize=1&prevState=0&nowState=1.
     */
    public final Uri buildReturnUri(int prevSize, int nowSize, int prevState, int nowState) {
        String contentUri = SdkHelper.buildContentUri(getContext(), "return");
        return Uri.parse(contentUri).buildUpon()
            .appendQueryParameter("prevSize", String.valueOf(prevSize))
            .appendQueryParameter("nowSize", String.valueOf(nowSize))
            .appendQueryParameter("prevState", String.valueOf(prevState))
            .appendQueryParameter("nowState", String.valueOf(nowState))
            .build();
    }

    /**
     * Deferred stop of the last visible page. Constructing one replaces any earlier pending
     * runnable, whose later run() then sees the mismatch and returns without effect.
     */
    public class PageInvisibleDelayRunnable implements Runnable {

        public final PageInfo pageInfo;

        public PageInvisibleDelayRunnable(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
            synchronized (ActivityTaskProvider.this) {
                pendingInvisibleRunnable = this;
            }
        }

        @Override
        public void run() {
            synchronized (ActivityTaskProvider.this) {
                // The identity check together with clearing the field makes sure this stop is
                // applied once, whether it is run by the executor or by flushPendingInvisible.
                if (pendingInvisibleRunnable != PageInvisibleDelayRunnable.this) {
                    LogFacade
                        .warn("ActivityTaskProvider", "PageInvisibleDelayRunnable cancel:[Cache isn't self!]");
                    return;
                }
                pendingInvisibleRunnable = null;
            }
            LogFacade.debugFormat("ActivityTaskProvider", "PageInvisibleDelayRunnable real operation:[%s]",
                pageInfo);

            // Applied outside the lock, after the pending field has been cleared, so a new
            // deferred stop can be registered meanwhile.
            int appState = appAnalyzer.onPageStopped(pageInfo);
            dispatchAppState(appState);
        }
    }
}
