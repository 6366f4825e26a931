/*
 * Config reader over the shared preference map for keys under the prefix camera_simpleConfig_.
 */
package i.a.c.g.a.strategy.config.camera;

import app.remoteconfig.fetch.PreferenceStorage;
import i.a.c.g.a.strategy.config.ConfigReader;

import java.util.Map;

public class SimpleCameraConfig extends ConfigReader {
    public SimpleCameraConfig(Map<String, PreferenceStorage> map) {
        super("camera_simpleConfig_", map);
    }
}
