/*
 * Reader for preview size keys; its prefix nests under camera_cameraCommon_, and
 * CameraCommonConfig builds it.
 */
package i.a.c.g.a.strategy.config.camera;

import app.remoteconfig.fetch.PreferenceStorage;
import i.a.c.g.a.strategy.config.ConfigReader;

import java.util.Map;

public class PreviewSizeConfig extends ConfigReader {

    public PreviewSizeConfig(Map<String, PreferenceStorage> map) {
        super("camera_cameraCommon_previewSize_", map);
    }
}
