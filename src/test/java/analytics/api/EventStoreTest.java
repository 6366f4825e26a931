package analytics.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.analytics.store.EventStoreManager;
import i.a.c.d.u.n.intent.RouteInfo;
import server.MainLooperWaitKt;

/**
 * An event that the app tracks through the analytics engine is stored through the event store
 * (EventContentProvider, as the manifest declares it) with its parameters, in the current session.
 */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    /** The agent is one per process: forget the one that an earlier test's app start made, and this test's. */
    @Before
    @After
    public void forgetAgent() {
        BaseAnalytics.instance = null;
    }

    @Test
    public void trackedEventIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".analytics.EventDbProvider", 0);
        assertNotNull("declared", info);
        Robolectric.setupContentProvider(EventContentProvider.class, info.authority);
        AgentFacade.Config config = new AgentFacade.Config(app);
        config.delegate = new Delegate.DefaultDelegate();
        new MainClient(config);
        // the session that the page tracker (ActivityTaskProvider, still pending) stores as the
        // first page shows: the events are tied to it
        ContentValues session = new ContentValues();
        session.put("session_value", "s-1");
        assertNotNull(app.getContentResolver().insert(EventStoreManager.getSessionsUri(app), session));

        AgentFacade.trackEvent("c_mine_order_click", new RouteInfo.RouteParam("tab", "unpaid"));
        String params = null;
        for (int i = 0; i < 100 && params == null; i++) {
            try (Cursor rows = app.getContentResolver().query(EventStoreManager.getEventsUri(app), new String[]{"params"},
                    "event_id = ?", new String[]{"c_mine_order_click"}, null)) {
                if (rows != null && rows.moveToFirst()) {
                    params = rows.getString(rows.getColumnIndexOrThrow("params"));
                }
            }
            if (params == null) {
                params = sentParams("c_mine_order_click");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals("{\"tab\":\"unpaid\"}", params);
    }

    /**
     * The parameters of the event that the engine's uploader (the first event sets it off) already
     * sent to the server stand-in.
     */
    private static String sentParams(String eventId) {
        List<JsonObject> sent = MainLooperWaitKt.serverEvents("stats", eventId);
        return sent.isEmpty() ? null : sent.get(0).get("params").toString();
    }
}
