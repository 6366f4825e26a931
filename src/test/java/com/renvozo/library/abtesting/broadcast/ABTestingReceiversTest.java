package com.renvozo.library.abtesting.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SPUtils;
import com.renvozo.library.abtesting.ABTestingManager;
import com.renvozo.library.analytics.gid.GidInfo;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import analytics.api.BaseAnalytics;
import analytics.api.EventUploadTest;
import app.analytics.store.EventDeviceInfoHelper;
import app.core2.TeemoContext;
import app.gid.GidHelper;
import i.a.c.d.u.storage.PrefsKey;
import device.info.SafeJsonObject;
import server.MainLooperWaitKt;

/**
 * The A/B code requests of the analytics engine: a new gid (GidHelper's local broadcast, which the
 * engine's ABTestingBroadcastReceiver hears) and the network coming back (the system's
 * connectivity broadcast to the manifest's ABTestingNetworkBroadcastReceiver) fetch the codes from
 * the A/B server, and the events then carry them (ab_info). The app's A/B keys are not in the tree
 * and its A/B server is out of reach: the test sets its own keys and answers on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ABTestingReceiversTest {

    private static final String APP_KEY = "0123456789abcdef";
    private static final String AES_KEY = "00112233445566778899aabbccddeeff";

    private final List<String> requestedGids = new CopyOnWriteArrayList<>();
    private Object localBroadcasts;
    private HttpServer abServer;
    private Application app;

    @Before
    public void startEngine() throws Exception {
        forgetEngine();
        // each start of the app is a new process with its own local broadcasts
        localBroadcasts = ReflectionHelpers.getStaticField(LocalBroadcastManager.class, "mInstance");
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        abServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        abServer.createContext("/ab_allot", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(in);
            byte[] request = in.toByteArray();
            try {
                // key 3, length, the app key (8 bytes), the key version, then the parameters
                byte[] params = aes(Cipher.DECRYPT_MODE, java.util.Arrays.copyOfRange(request, 14, request.length));
                requestedGids.add(new JSONObject(new String(params, "UTF-8")).getString("gid"));
                byte[] codes = aes(Cipher.ENCRYPT_MODE,
                        "{\"ab_codes\":[{\"ab_code\":1001,\"status\":1}],\"session\":0}".getBytes("UTF-8"));
                byte[] answer = ByteBuffer.allocate(6 + codes.length).putInt(6 + codes.length)
                        .putShort((short) 1).put(codes).array();
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        abServer.start();

        // what the app's start does once the privacy terms are accepted: the event store and the
        // analytics engine, whose init thread registers the A/B receiver
        app = RuntimeEnvironment.getApplication();
        TeemoContext.AppConfig config = EventUploadTest.startEngine(app, APP_KEY);
        config.abAesKey = AES_KEY;
        config.abAesVersion = 1;
        config.abAllotUrl = "http://127.0.0.1:" + abServer.getAddress().getPort() + "/ab_allot";
    }

    @After
    public void stopEngine() {
        abServer.stop(0);
        // the engine's later gid retries read its storage
        TeemoContext.getInstance().storage.put(PrefsKey.GID, null);
        ((SafeJsonObject) EventDeviceInfoHelper.sParamStore).putString("ab_info", null);
        forgetEngine();
        SPUtils.getInstance().clear(true);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", localBroadcasts);
    }

    /** The agent and its event store (from which AgentFacade would revive the agent) and the A/B state: one per process, also made by earlier tests' app starts. */
    private static void forgetEngine() {
        BaseAnalytics.instance = null;
        TeemoContext.instance = null;
        EventContentProvider.instance = null;
        GidHelper.cachedGidInfo = null;
        ABTestingManager.requestFlag = null;
        ABTestingManager.lastRequestTime = 0;
        ABTestingManager.currentCodes = null;
        ABTestingNetworkBroadcastReceiver.lastNetworkState = null;
    }

    @Test
    public void newGidFetchesAbCodes() throws Exception {
        saveGid("gid-ab-1");
        MainLooperWaitKt.waitFor(() -> abInfo().contains("\"code\":1001") && Boolean.FALSE.equals(ABTestingManager.requestFlag));
        assertTrue(abInfo(), abInfo().contains("\"code\":1001"));
        assertEquals("gid-ab-1", requestedGids.get(0));
    }

    @Test
    public void networkBackFetchesAbCodesAgain() throws Exception {
        saveGid("gid-ab-2");
        MainLooperWaitKt.waitFor(() -> abInfo().contains("\"code\":1001") && Boolean.FALSE.equals(ABTestingManager.requestFlag));
        assertEquals(1, requestedGids.size());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("offline: no request", 1, requestedGids.size());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainLooperWaitKt.waitFor(() -> requestedGids.size() == 2 && Boolean.FALSE.equals(ABTestingManager.requestFlag));
        assertEquals("gid-ab-2", requestedGids.get(1));
    }

    /** The gid server's answer, as the gid updater stores it. */
    private void saveGid(String gid) {
        TeemoContext teemo = TeemoContext.getInstance();
        GidInfo info = new GidInfo(teemo);
        info.update(gid, 1);
        new GidHelper(teemo).saveGidInfo(info);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String abInfo() {
        String info = ((SafeJsonObject) EventDeviceInfoHelper.sParamStore).getString("ab_info", null);
        return info == null ? "" : info;
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) Integer.parseInt(AES_KEY.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

}
