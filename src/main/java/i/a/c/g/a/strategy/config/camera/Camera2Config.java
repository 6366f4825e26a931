/*
 * Config reader over the shared preference map for keys under the prefix camera_camera2_.
 */
package i.a.c.g.a.strategy.config.camera;

import app.remoteconfig.fetch.PreferenceStorage;
import i.a.c.g.a.strategy.config.ConfigReader;

import java.util.Map;

public class Camera2Config extends ConfigReader {

    public Camera2Config(Map<String, PreferenceStorage> map) {
        super("camera_camera2_", map);
    }
}
