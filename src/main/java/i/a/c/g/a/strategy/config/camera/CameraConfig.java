/*
 * Root of the camera config tree under camera_. The constructor passes one map to five section
 * readers, each with its own key prefix, and builds all five even for a null or empty map.
 */
package i.a.c.g.a.strategy.config.camera;

import i.a.c.g.a.strategy.config.ConfigReader;

import java.util.Map;

public class CameraConfig extends ConfigReader {
    public CameraCommonConfig commonConfig;
    public Camera1Config camera1Config;
    public Camera2Config camera2Config;
    public SimpleCameraConfig simpleConfig;
    public MteeConfig mteeConfig;

    public CameraConfig(Map map) {
        super("camera_", map, null);

        // For a null or empty map, this section keeps its picture and preview size readers null.
        commonConfig = new CameraCommonConfig(map);
        camera1Config = new Camera1Config(map);
        camera2Config = new Camera2Config(map);
        simpleConfig = new SimpleCameraConfig(map);
        mteeConfig = new MteeConfig(map);
    }
}
