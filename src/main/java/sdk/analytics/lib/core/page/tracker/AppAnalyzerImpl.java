package sdk.analytics.lib.core.page.tracker;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.event.EventInfo;
import app.analytics.store.EventStoreManager;
import app.core2.TeemoContext;
import app.log.LogFacade;
import app.task.TaskExecutor;

/**
 * The app state that ActivityTaskProvider derives from the page lifecycle: 0 no page, 1 pages
 * but none visible, 2 in the foreground. The first visible page starts a session (stored in the
 * event store's sessions table, to which every event is tied, and announced to the analytics
 * client); the last page leaving the screen records app_end and ends the session unless a page
 * comes back within {@link #SESSION_END_DELAY_MS}.
 */
public final class AppAnalyzerImpl {
    /** How long the session outlives the app's leaving the foreground. */
    public static final long SESSION_END_DELAY_MS = TimeUnit.SECONDS.toMillis(30);

    public volatile int state;
    public volatile String startSource;
    public volatile ContentValues startParams;
    public volatile ContentValues endParams;
    public final AtomicBoolean createPending = new AtomicBoolean(true);
    public final AtomicBoolean destroyPending = new AtomicBoolean(true);
    public final AtomicBoolean coldLaunch = new AtomicBoolean(true);
    public final AtomicBoolean newSession = new AtomicBoolean(false);
    public final AtomicInteger pageCount = new AtomicInteger();
    public final Set<Integer> startedPages = Collections.synchronizedSet(new HashSet<>());
    public final AtomicReference<DelayedEndTask> pendingEndTask = new AtomicReference<>();
    public volatile SoftReference<PageInfo> firstPageInfo;
    public final Session session = new Session();
    public final SessionStore sessionStore = new SessionStore();
    public final LaunchStore launchStore = new LaunchRecord();

    /** The current session: its id, its row in the sessions table, and whether it is ending. */
    public static final class Session {
        public String sessionId;
        public long rowId;
        public boolean ending;
    }

    /** The sessions table of the event store (EventContentProvider). */
    public static final class SessionStore {
        public long insertSession(String sessionId) {
            ContentValues values = new ContentValues();
            values.put("session_value", sessionId);
            try {
                Uri row = context().getContentResolver().insert(EventStoreManager.getSessionsUri(context()), values);
                return row == null ? -1L : Long.parseLong(row.getLastPathSegment());
            } catch (Exception e) {
                LogFacade.error("AppAnalyzerImpl", e.toString());
                return -1L;
            }
        }

        /** Rewrites the session's row; a row that is gone (cleaned) is stored again. */
        public void updateSession(long rowId, String sessionId) {
            ContentValues values = new ContentValues();
            values.put("session_value", sessionId);
            try {
                int count = context().getContentResolver().update(EventStoreManager.getSessionsUri(context()), values,
                        "session_id = ?", new String[]{String.valueOf(rowId)});
                if (count <= 0) {
                    insertSession(sessionId);
                }
            } catch (Exception e) {
                LogFacade.error("AppAnalyzerImpl", e.toString());
            }
        }
    }

    static Context context() {
        return TeemoContext.getInstance().context;
    }

    /** Tells the analytics client (MainClient's SessionReceiver) that a session started or ended. */
    public void broadcastSession(String action, long rowId, String sessionId) {
        if (TeemoContext.getInstance() == null) {
            return; // no engine (any more) in this process: no client to tell
        }
        Intent intent = new Intent(action);
        intent.putExtra("EXTRA_SESSION_ID", sessionId);
        intent.putExtra("EXTRA_SESSION_ROW_ID", rowId);
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
    }

    /**
     * A page left the screen. When it was the last visible one, the app leaves the foreground:
     * app_end is stored (with the params set for it) and the session's end is scheduled.
     * Answers the app state.
     */
    public int onPageStopped(PageInfo pageInfo) {
        int count = pageCount.get();
        if (startedPages.remove(pageInfo.instance)) {
            count = pageCount.decrementAndGet();
        }
        if (count == 0 && state == 2 && TeemoContext.getInstance() != null) {
            EventInfo.Builder builder = new EventInfo.Builder();
            builder.eventId = "app_end";
            builder.time = pageInfo.time;
            builder.eventType = 1;
            builder.eventSource = 1;
            builder.fromContentValues(endParams);
            endParams = null;
            if (EventStoreManager.insertEvent(context(), builder.build()) <= 0L) {
                LogFacade.error("AppAnalyzerImpl", "Failed store launch end");
            }
            synchronized (session) {
                session.ending = true;
            }
            DelayedEndTask task = new DelayedEndTask();
            DelayedEndTask previous = pendingEndTask.getAndSet(task);
            if (previous != null) {
                TaskExecutor.worker.removeCallbacks(previous);
            }
            TaskExecutor.worker.postDelayed(task, SESSION_END_DELAY_MS);
            state = 1;
        }
        return state;
    }

    /** Ends the session if no page came back since the app left the foreground. */
    public final class DelayedEndTask implements Runnable {
        @Override
        public void run() {
            pendingEndTask.compareAndSet(this, null);
            String ended;
            long rowId;
            synchronized (session) {
                if (!session.ending || session.sessionId == null) {
                    return;
                }
                ended = session.sessionId;
                rowId = session.rowId;
                session.sessionId = null;
                session.rowId = 0L;
                session.ending = false;
            }
            LogFacade.debug("AppAnalyzerImpl", "End session:" + ended);
            broadcastSession("com.renvozo.library.analytics.ACTION_SESSION_END", rowId, ended);
        }
    }
}
