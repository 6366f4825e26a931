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
import com.google.gson.JsonObject;
import com.renvozo.library.abtesting.ABTestingManager;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import analytics.api.BaseAnalytics;
import app.analytics.store.EventDeviceInfoHelper;
import app.core2.TeemoContext;
import app.gid.GidHelper;
import i.a.c.d.u.storage.PrefsKey;
import device.info.SafeJsonObject;
import server.AppEnv;
import server.MainLooperWaitKt;
import host.NewProcess;

/**
 * The A/B code requests of the analytics engine: a new gid (on a first launch, from the gid server,
 * here the server stand-in; GidHelper's local broadcast, which the engine's
 * ABTestingBroadcastReceiver hears) and the network coming back (the system's
 * connectivity broadcast to the manifest's ABTestingNetworkBroadcastReceiver) fetch the codes from
 * the A/B server (the server stand-in, with the app's own A/B keys), which the manager then holds
 * and the events carry (ab_info).
 */
@RunWith(RobolectricTestRunner.class)
public class ABTestingReceiversTest {

    private Object localBroadcasts;
    private Application app;

    @Before
    public void startEngine() throws Exception {
        forgetEngine();
        // each start of the app is a new process with its own local broadcasts
        localBroadcasts = ReflectionHelpers.getStaticField(LocalBroadcastManager.class, "mInstance");
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // the app's start once the privacy terms are agreed: the event store and the analytics
        // engine, whose init thread starts the A/B SDK and registers its receiver
        app = AppEnv.agreedStart();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("AppAnalytics-init".equals(thread.getName())) {
                thread.join(20000);
            }
        }
    }

    @After
    public void stopEngine() {
        // the engine's later gid retries read its storage
        TeemoContext.getInstance().storage.put(PrefsKey.GID, null);
        ((SafeJsonObject) EventDeviceInfoHelper.sParamStore).putString("ab_info", null);
        forgetEngine();
        SPUtils.getInstance().clear(true);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", localBroadcasts);
    }

    /** The agent and its event store (from which AgentFacade would revive the agent) and the A/B state: one per process, also made by earlier tests' app starts. */
    private static void forgetEngine() {
        NewProcess.analyticsTasksRun();
        BaseAnalytics.instance = null;
        TeemoContext.instance = null;
        EventContentProvider.instance = null;
        ABTestingManager.initialized = false;
        ABTestingNetworkBroadcastReceiver.lastNetworkState = null;
    }

    @Test
    public void aFirstLaunchGetsItsGidAndThenTheAbCodes() {
        // no gid is stored: the engine asks the gid server (the stand-in) for one, and its arrival
        // asks for the codes, which the stand-in allots (one group of each experiment) by the gid
        JsonObject allotted = MainLooperWaitKt.serverEvent("ab_allot", awaitGid());
        String code = "\"code\":" + allotted.getAsJsonArray("codes").get(0).getAsInt();
        MainLooperWaitKt.waitFor(() -> abInfo().contains(code) && Boolean.FALSE.equals(ABTestingManager.requestFlag));
        assertTrue(abInfo(), abInfo().contains(code));
        String held = ABTestingManager.getABTestingCodeString(app, false);
        assertTrue(held, held.contains(code));
    }

    @Test
    public void networkBackFetchesAbCodesAgain() {
        String gid = awaitGid();
        MainLooperWaitKt.waitFor(() -> allotments(gid) == 1 && Boolean.FALSE.equals(ABTestingManager.requestFlag));
        assertEquals(1, allotments(gid));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("offline: no request", 1, allotments(gid));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainLooperWaitKt.waitFor(() -> allotments(gid) == 2 && Boolean.FALSE.equals(ABTestingManager.requestFlag));
        assertEquals(2, allotments(gid));
    }

    /** How often the stand-in allotted codes to this gid. */
    private static long allotments(String gid) {
        return MainLooperWaitKt.serverEvents("ab_allot", gid).size();
    }

    /**
     * The gid that the app gets from the gid server, the clock running meanwhile (for a device with
     * no Android id the updater first tries again after 1, 2 and 3 s).
     */
    private static String awaitGid() {
        MainLooperWaitKt.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return GidHelper.obtainGidInfo(TeemoContext.getInstance()).getId() != null;
        });
        return GidHelper.obtainGidInfo(TeemoContext.getInstance()).getId();
    }

    private static String abInfo() {
        String info = ((SafeJsonObject) EventDeviceInfoHelper.sParamStore).getString("ab_info", null);
        return info == null ? "" : info;
    }
}
