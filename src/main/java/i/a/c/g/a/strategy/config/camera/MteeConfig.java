/*
 * Config reader over the shared map for keys under the prefix camera_mtee_.
 */
package i.a.c.g.a.strategy.config.camera;

import i.a.c.g.a.strategy.config.ConfigReader;

import java.util.Map;

public class MteeConfig extends ConfigReader {

    public MteeConfig(Map map) {
        super("camera_mtee_", map, null);
    }
}
