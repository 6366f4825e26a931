/*
 * Config reader over the shared preference map for keys under the prefix camera_camera1_.
 */
package i.a.c.g.a.strategy.config.camera;

import app.remoteconfig.fetch.PreferenceStorage;
import i.a.c.g.a.strategy.config.ConfigReader;

import java.util.Map;

public class Camera1Config extends ConfigReader {

    public Camera1Config(Map<String, PreferenceStorage> map) {
        super("camera_camera1_", map);
    }
}
