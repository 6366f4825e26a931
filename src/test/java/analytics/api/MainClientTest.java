package analytics.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.zipper.ZipperProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.analytics.store.EventDeviceInfoHelper;
import app.oaid.OaIdManager;
import app.sdk.helper.SdkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics engine of the main process starts: its A/B receiver answers code requests, and its
 * collectors (device-state report, device-info refresher) follow the app in and out of the
 * foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class MainClientTest {

    /** One agent per process: forget this test's, so a later test may build its own. */
    /** The agent is one per process: forget the one that an earlier test's app start made, and this test's. */
    @Before
    @After
    public void forgetAgent() {
        BaseAnalytics.instance = null;
    }

    @Test
    public void startedEngineAnswersAbCodeRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgentFacade.Config config = new AgentFacade.Config(app);
        config.delegate = new Delegate.DefaultDelegate();
        MainClient client = new MainClient(config);
        assertEquals(client, BaseAnalytics.instance.getTeemo());

        final List<String> answers = new ArrayList<>();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("com.renvozo.library.abtesting.ACTION_ABTESTING_INFO"));

        // the engine's start registers the A/B receiver on its init thread
        Intent request = new Intent("com.renvozo.library.abtesting.ACTION_GET_ABTESTING_CODE");
        boolean heard = false;
        for (int i = 0; i < 100 && !heard; i++) {
            heard = broadcasts.sendBroadcast(request);
            Thread.sleep(20);
        }
        assertTrue(heard);
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // no codes were fetched yet: the answer is the empty code list
        assertEquals("", answers.get(0));

        // the device-state report stops when the app leaves the foreground and starts on its return
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        EventDeviceInfoHelper.getDeviceInfoJson(); // the first read starts the device-info refresher
        screen.pause().stop();
        assertFalse(EventDeviceInfoHelper.sReportEnabled);
        assertFalse(EventDeviceInfoHelper.DeviceInfoRefresher.sScheduled);
        screen.start();
        assertTrue(EventDeviceInfoHelper.sReportEnabled);

        // the debug bridge, as the manifest declares it, answers the engine's switch and gid to the
        // app itself, and keeps the device data to holders of its permission
        ProviderInfo info = app.getPackageManager().resolveContentProvider("com.renvozo.yyym.analytics.zipper", 0);
        Robolectric.setupContentProvider(ZipperProvider.class, info.authority);
        ContentResolver resolver = app.getContentResolver();
        Cursor network = resolver.query(SdkHelper.buildInternalBridgeUri(app, 401), new String[]{Switcher.NETWORK.getName()}, null, null, null);
        network.moveToFirst();
        assertEquals("the network switch (on by default)", 1, network.getInt(0));
        Cursor gid = resolver.query(SdkHelper.buildInternalBridgeUri(app, 402), null, null, null, null);
        gid.moveToFirst();
        // the engine's gid (the gid server may give it meanwhile); before it has one, an empty answer, never null
        String answer = gid.getString(0);
        assertTrue(answer, answer.equals("") || answer.equals(AgentFacade.getGid()));
        assertNull(resolver.query(Uri.parse("content://com.renvozo.yyym.analytics.zipper/pack_data"), null, null, null, null));
        assertTrue(EventDeviceInfoHelper.DeviceInfoRefresher.sScheduled);
    }

    @Test
    public void vendorIdConnectEndsWhenTheServiceRefusesTheBind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        boolean[] connected = {true};
        Thread connect = new Thread(() -> connected[0] = new OaIdManager.HuaweiProvider().connect(app));
        connect.setDaemon(true);
        connect.start();
        connect.join(5000);
        assertFalse("connect returned", connect.isAlive());
        assertFalse(connected[0]);
    }
}
