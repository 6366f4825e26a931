package app.remoteconfig;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import camera.config.strategy.CameraConfigManager;
import server.AppEnv;
import server.MainLooperWaitKt;

/**
 * The camera strategy's remote config: the app's start (EngineInitializer, once the privacy terms
 * are agreed) runs the camera SDK's jobs, whose strategy job builds the camera config on the
 * remote components (RemoteInitProvider's, from the app's resources and the server setting); the
 * camera namespace starts from its local defaults, fetches the server's values and activates them,
 * and the strategy config reads the fetched value.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFetchTest {

    @Test
    public void fetchedValuesReplaceTheDefaults() {
        AppEnv.agreedStart();

        String key = "camera_simpleConfig_infoCollectionOpen";
        MainLooperWaitKt.waitFor(() -> CameraConfigManager.instance != null
                && Boolean.TRUE.equals(CameraConfigManager.instance.getConfig().cameraConfig.simpleConfig.getBoolean(key, null, null)));

        CameraConfigManager manager = CameraConfigManager.instance;
        assertEquals("the server's value, activated over the local default false", Boolean.TRUE,
                manager.getConfig().cameraConfig.simpleConfig.getBoolean(key, null, null));
        assertEquals("an entry the server does not send keeps its default", "640-480-0",
                manager.getConfig().cameraConfig.configs.get("camera_cameraCommon_previewSize_defaultSize_tDef-sDef").getPrefsName());
    }
}
