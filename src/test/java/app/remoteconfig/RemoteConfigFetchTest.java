package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.remote.AppConfig;
import app.remote.RemoteApp;
import app.remoteconfig.fetch.RemoteConfigManager;
import camera.config.strategy.CameraConfigManager;
import i.a.c.g.a.init.GlobalDebugSwitchBuilder;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * The camera strategy's remote config: the remote components (found through RemoteDiscoveryService's
 * meta-data) build RemoteConfigManager; the camera namespace starts from its local defaults, fetches
 * the server's values and activates them, and the strategy config reads the fetched value.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFetchTest {

    @Test
    public void fetchedValuesReplaceTheDefaults() {
        LocalServer server = LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // the remote components' config, its base address pointed at the server stand-in
        RemoteApp.instance = new RemoteApp(app, new AppConfig("1:123:android:abc", server.baseUrl), null);
        assertNotNull(RemoteApp.getInstance().components.getComponent(RemoteConfigManager.class));
        // what the camera SDK's initializer publishes before its strategy job runs
        AppContextHolder.instance.context = app;
        AppContextHolder.instance.debugSwitchBuilder = new GlobalDebugSwitchBuilder();

        CameraConfigManager manager = CameraConfigManager.getInstance();
        String key = "camera_simpleConfig_infoCollectionOpen";
        MainLooperWaitKt.waitFor(() -> Boolean.TRUE.equals(manager.getConfig().cameraConfig.simpleConfig.getBoolean(key, null, null)));

        assertEquals("the server's value, activated over the local default false", Boolean.TRUE,
                manager.getConfig().cameraConfig.simpleConfig.getBoolean(key, null, null));
        assertEquals("an entry the server does not send keeps its default", "640-480-0",
                manager.getConfig().cameraConfig.configs.get("camera_cameraCommon_previewSize_defaultSize_tDef-sDef").getPrefsName());
    }
}
