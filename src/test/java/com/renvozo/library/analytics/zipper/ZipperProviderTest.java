package com.renvozo.library.analytics.zipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.renvozo.library.analytics.sdk.content.Switcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.api.AgentFacade;
import analytics.api.Delegate;
import analytics.api.MainClient;
import app.sdk.helper.SdkHelper;

/**
 * The analytics debug bridge, as the manifest declares it, answers the running engine's switch
 * state and gid to the app's own processes, and keeps its data path to holders of its permission.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipperProviderTest {

    @Test
    public void bridgeAnswersTheEngineState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgentFacade.Config config = new AgentFacade.Config(app);
        config.delegate = new Delegate.DefaultDelegate();
        new MainClient(config);
        for (int i = 0; i < 100 && !AgentFacade.checkAgent("getGid"); i++) {
            Thread.sleep(20);
        }
        ProviderInfo info = app.getPackageManager().resolveContentProvider("com.renvozo.yyym.analytics.zipper", 0);
        assertNotNull("declared", info);
        Robolectric.setupContentProvider(ZipperProvider.class, info.authority);
        ContentResolver resolver = app.getContentResolver();

        Cursor network = resolver.query(SdkHelper.buildInternalBridgeUri(app, 401), new String[]{Switcher.NETWORK.getName()}, null, null, null);
        network.moveToFirst();
        assertEquals("the engine's network switch (on by default)", 1, network.getInt(0));
        Cursor gid = resolver.query(SdkHelper.buildInternalBridgeUri(app, 402), null, null, null, null);
        gid.moveToFirst();
        assertEquals("no gid yet: an empty answer, never null", "", gid.getString(0));
        // the device data needs the bridge's permission, which this caller does not hold
        assertNull(resolver.query(Uri.parse("content://com.renvozo.yyym.analytics.zipper/pack_data"), null, null, null, null));
    }
}
