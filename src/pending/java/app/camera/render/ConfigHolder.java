package app.camera.render;

import app.camera.component.GestureController;
import i.a.c.g.a.v.i.holder.CameraHolder;

/**
 * Holds one GestureController built with null and true.
 */
public class ConfigHolder {
    public GestureController cameraState;

    public ConfigHolder(CameraHolder cfg) {
        cameraState = new GestureController(null, true);
    }
}
