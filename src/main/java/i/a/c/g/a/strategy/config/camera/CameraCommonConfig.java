/*
 * Reader for shared camera keys under camera_cameraCommon_. It builds picture and preview size
 * sections from the same map, but only when that map is non-null and non-empty.
 */
package i.a.c.g.a.strategy.config.camera;

import i.a.c.g.a.strategy.config.ConfigReader;

import java.util.Map;

public class CameraCommonConfig extends ConfigReader {
    public PictureSizeConfig pictureSizeConfig;
    public PreviewSizeConfig previewSizeConfig;

    public CameraCommonConfig(Map map) {
        super("camera_" + "cameraCommon_", map, null);

        // This early return leaves both size sections null, so callers must check them for null.
        if (map == null || map.isEmpty()) {
            return;
        }
        pictureSizeConfig = new PictureSizeConfig(map);
        previewSizeConfig = new PreviewSizeConfig(map);
    }
}
