package analytics.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.renvozo.library.analytics.consumer.EventUploader;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.analytics.store.EventDbHelper;
import app.analytics.store.EventStoreManager;
import app.core2.TeemoContext;
import app.event3.ObserverDispatcher;
import app.res.ViewIds;
import com.renvozo.youyanapp.SplashActivity;
import com.renvozo.youyanapp.StartAppTest;
import com.renvozo.youyanapp.ui.main.view.MainActivity;
import i.a.c.d.u.n.intent.RouteInfo;
import server.AppEnv;
import server.MainLooperWaitKt;
import host.NewProcess;

/**
 * Events that the app tracks are stored through the event store (EventContentProvider) and the
 * engine's uploader sends them, under the app's own keys (its app key and the public half of its
 * RSA key), to the analytics server (here the server stand-in, which the setting points the upload
 * host at and which holds the private half); once the server took them they leave the store. An
 * event without a name does not hold back the others sent with it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    /** The engine and its event store (and its database) are one per process, also made by earlier tests' app starts. */
    @Before
    public void forgetEngine() {
        NewProcess.analyticsTasksRun();
        BaseAnalytics.instance = null;
        TeemoContext.instance = null;
        EventContentProvider.instance = null;
        ReflectionHelpers.setStaticField(EventDbHelper.class, "instance", null);
    }

    @After
    public void forgetEngineAndConsent() {
        forgetEngine();
        SPUtils.getInstance().clear(true);
    }

    @Test
    public void trackedEventsReachTheServerDecodedAndLeaveTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.agreedStart();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("AppAnalytics-init".equals(thread.getName())) {
                thread.join(20000);
            }
        }

        // the session that the page tracker stores as the first page shows (as in EventStoreTest)
        ContentValues session = new ContentValues();
        session.put("session_value", "s-up");
        app.getContentResolver().insert(EventStoreManager.getSessionsUri(app), session);
        AgentFacade.trackEvent(""); // stored without an id, sent in the same upload as nil
        AgentFacade.trackEvent("c_mine_voucher_click", new RouteInfo.RouteParam("tab", "unpaid"));
        AgentFacade.trackEvent("c_mine_coupon_click", new RouteInfo.RouteParam("from", "mine"));

        JsonObject voucher = MainLooperWaitKt.serverEvent("stats", "c_mine_voucher_click");
        JsonObject coupon = MainLooperWaitKt.serverEvent("stats", "c_mine_coupon_click");
        assertEquals("unpaid", voucher.getAsJsonObject("params").get("tab").getAsString());
        assertEquals("s-up", voucher.get("session").getAsString());
        assertEquals("mine", coupon.getAsJsonObject("params").get("from").getAsString());
        MainLooperWaitKt.waitFor(() -> storedEvents(app, "c_mine_voucher_click") + storedEvents(app, "c_mine_coupon_click") == 0);
        assertEquals(0, storedEvents(app, "c_mine_voucher_click") + storedEvents(app, "c_mine_coupon_click"));
    }

    /**
     * On a first launch (the engine starts at the agreement, while the splash shows), leaving the
     * app after two tracked events sends them at once, not at the uploader's next minute.
     */
    @Test
    public void leavingTheAppOnAFirstLaunchSendsTheTrackedEventsAtOnce() throws Exception {
        AppEnv.appEnv();
        StartAppTest.startProviders();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        // the host ends the splash, which finished once the main screen was started
        splash.pause().stop().destroy();
        // the main screen's start had the uploader send what was stored; it then waits a minute for more
        MainLooperWaitKt.waitFor(() -> uploader() != null && uploader().lastUploadTime > 0 && uploader().uploadThread == null);
        AgentFacade.trackEvent("c_home_search_click", new RouteInfo.RouteParam("from", "home"));
        AgentFacade.trackEvent("c_home_tab_click", new RouteInfo.RouteParam("tab", "mine"));
        main.pause().stop();
        assertNotNull(MainLooperWaitKt.serverEvent("stats", "c_home_search_click"));
        assertNotNull(MainLooperWaitKt.serverEvent("stats", "c_home_tab_click"));
    }

    /** The engine's event uploader, which MainClient puts on the event list. */
    private static EventUploader uploader() {
        TeemoContext engine = TeemoContext.getInstance();
        for (Object listener : engine == null ? List.of() : ((ObserverDispatcher<?>) engine.getListeners().eventListeners).observers) {
            if (listener instanceof EventUploader) {
                return (EventUploader) listener;
            }
        }
        return null;
    }

    private static int storedEvents(Application app, String eventId) {
        try (Cursor rows = app.getContentResolver().query(EventStoreManager.getEventsUri(app), null,
                "event_id = ?", new String[]{eventId}, null)) {
            return rows == null ? -1 : rows.getCount();
        }
    }
}
