package analytics.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;

import com.renvozo.library.analytics.core.provider.ActivityTaskProvider;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.analytics.store.EventStoreManager;
import sdk.analytics.lib.core.page.tracker.AppAnalyzerImpl;
import server.MainLooperWaitKt;

/**
 * The page tracker (ActivityTaskProvider, as the manifest declares it) follows the pages that the
 * engine's activity callbacks send: the first visible page starts a session, announced to the
 * client's session listener, and stores app_start in it; the last page leaving stores app_end.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTrackerTest {

    /** The agent is one per process: forget the one that an earlier test's app start made, and this test's. */
    @Before
    @After
    public void forgetAgent() {
        BaseAnalytics.instance = null;
    }

    /** The tracker is one per process: forget the pages and session that earlier tests' screens left. */
    @Before
    public void forgetPages() {
        ActivityTaskProvider.pageTracker.pageStates.clear();
        AppAnalyzerImpl analyzer = ActivityTaskProvider.appAnalyzer;
        analyzer.pageCount.set(0);
        analyzer.startedPages.clear();
        analyzer.state = 0;
        analyzer.session.sessionId = null;
    }

    @Test
    public void firstVisiblePageStartsTheSessionAndTheLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(EventContentProvider.class, app.getPackageName() + ".analytics.EventDbProvider");
        assertNotNull("declared", app.getPackageManager().resolveContentProvider(app.getPackageName() + ".analytics.activityTaskProvider", 0));
        Robolectric.setupContentProvider(ActivityTaskProvider.class, app.getPackageName() + ".analytics.activityTaskProvider");
        List<String> sessions = new ArrayList<>();
        AgentFacade.Config config = new AgentFacade.Config(app);
        config.delegate = new Delegate.DefaultDelegate();
        config.sessionListener = new SessionListener() {
            @Override
            public void onSessionStart(String sessionId) {
                sessions.add(sessionId);
            }

            @Override
            public void onSessionEnd(String sessionId) {
            }
        };
        new MainClient(config);

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        MainLooperWaitKt.waitFor(() -> !sessions.isEmpty());
        assertEquals(1, sessions.size());
        MainLooperWaitKt.waitFor(() -> stored(app, "app_start", sessions.get(0)));
        assertTrue("app_start stored in the announced session", stored(app, "app_start", sessions.get(0)));

        page.pause().stop();
        MainLooperWaitKt.waitFor(() -> stored(app, "app_end", null));
        assertTrue("app_end stored", stored(app, "app_end", null));
    }

    /**
     * Whether the event was stored (in that session, if given): it is in the store, or the engine's
     * uploader, which the app's start and leave set off, already sent it to the server stand-in.
     */
    private static boolean stored(Application app, String eventId, String session) {
        String[] row = event(app, eventId);
        if (row != null && (session == null || session.equals(row[1]))) {
            return true;
        }
        return MainLooperWaitKt.serverEvents("stats", eventId).stream().anyMatch(e -> session == null
                || !e.get("session").isJsonNull() && session.equals(e.get("session").getAsString()));
    }

    /** The newest stored event of that id: its params and the value of its session. */
    private static String[] event(Application app, String eventId) {
        try (Cursor rows = app.getContentResolver().query(EventStoreManager.getEventsUri(app), null,
                "event_id = ?", new String[]{eventId}, null)) {
            if (rows == null || !rows.moveToLast()) {
                return null;
            }
            return new String[]{rows.getString(rows.getColumnIndexOrThrow("params")),
                    rows.getString(rows.getColumnIndexOrThrow("session_value"))};
        }
    }
}
