package analytics.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.analytics.store.EventStoreManager;
import app.core2.TeemoContext;
import app.startup.TeemoInitializer;
import i.a.c.d.u.n.intent.RouteInfo;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * An event that the app tracks is stored through the event store (EventContentProvider) and the
 * engine's uploader sends it to the analytics server (here the server stand-in, which the setting
 * points the upload host at); once the server took it the event leaves the store. The app's keys
 * are resource placeholders: the test gives the engine its own app key and RSA key, and opens the
 * upload that the server kept with the private half.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    private static final String APP_KEY = "0123456789abcdef";

    /** The engine and its event store are one per process, also made by earlier tests' app starts. */
    @Before
    public void forgetEngine() {
        BaseAnalytics.instance = null;
        TeemoContext.instance = null;
        EventContentProvider.instance = null;
    }

    @After
    public void forgetEngineAndConsent() {
        forgetEngine();
        SPUtils.getInstance().clear(true);
    }

    @Test
    public void trackedEventIsUploadedAndLeavesTheStore() throws Exception {
        LocalServer server = LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // install-time permissions, which a device grants with the app and Robolectric does not
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        KeyPair rsa = KeyPairGenerator.getInstance("RSA").genKeyPair();
        TeemoContext.AppConfig config = startEngine(app, APP_KEY);
        config.rsaKey = Base64.encodeToString(rsa.getPublic().getEncoded(), Base64.NO_WRAP);

        // the session that the page tracker stores as the first page shows (as in EventStoreTest)
        ContentValues session = new ContentValues();
        session.put("session_value", "s-up");
        app.getContentResolver().insert(EventStoreManager.getSessionsUri(app), session);
        AgentFacade.trackEvent("c_mine_order_click", new RouteInfo.RouteParam("tab", "unpaid"));
        MainLooperWaitKt.waitFor(() -> uploaded(server, rsa).contains("c_mine_order_click") && storedEvents(app, "c_mine_order_click") == 0);
        assertEquals(0, storedEvents(app, "c_mine_order_click"));
        // the event with its parameter and session, in the payload's MessagePack records (the app's
        // start may go up in an upload of its own)
        String text = uploaded(server, rsa);
        assertTrue(text, text.contains("c_mine_order_click") && text.contains("unpaid") && text.contains("s-up"));
    }

    /**
     * What the app's start does once the privacy terms are accepted: the event store and the analytics
     * engine, whose init thread has ended; returns the engine's config, with this app key.
     */
    public static TeemoContext.AppConfig startEngine(Application app, String appKey) throws InterruptedException {
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        Robolectric.setupContentProvider(EventContentProvider.class, app.getPackageName() + ".analytics.EventDbProvider");
        new TeemoInitializer().init(app);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("AppAnalytics-init".equals(thread.getName())) {
                thread.join(20000);
            }
        }
        TeemoContext.AppConfig config = TeemoContext.getInstance().config;
        config.appKey = appKey;
        return config;
    }

    /** The events of this app key's uploads, each opened with the private key. */
    private static String uploaded(LocalServer server, KeyPair rsa) {
        StringBuilder text = new StringBuilder();
        synchronized (server.store.events) {
            for (JsonObject e : server.store.events) {
                if ("stats".equals(e.get("kind").getAsString()) && APP_KEY.equals(e.get("id").getAsString())) {
                    text.append(open(java.util.Base64.getDecoder().decode(e.get("payload").getAsString()), rsa));
                }
            }
        }
        return text.toString();
    }

    private static String open(byte[] body, KeyPair rsa) {
        try {
            int headerEnd = ByteBuffer.wrap(body).getShort(6);
            Cipher keyCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            keyCipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            byte[] sessionKey = keyCipher.doFinal(Arrays.copyOfRange(body, 48, headerEnd));
            Cipher bodyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            bodyCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
            byte[] zipped = bodyCipher.doFinal(Arrays.copyOfRange(body, headerEnd, body.length));
            ByteArrayOutputStream events = new ByteArrayOutputStream();
            new GZIPInputStream(new ByteArrayInputStream(zipped)).transferTo(events);
            return new String(events.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int storedEvents(Application app, String eventId) {
        try (Cursor rows = app.getContentResolver().query(EventStoreManager.getEventsUri(app), null,
                "event_id = ?", new String[]{eventId}, null)) {
            return rows == null ? -1 : rows.getCount();
        }
    }
}
