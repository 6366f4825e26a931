package app.camera.render;

import app.media.capture.sdk.camera.gesture2.ZoomController;
import i.a.c.g.a.v.i.holder.CameraHolder;

/**
 * Holds one pinch zoom controller built with no listener and front-facing zoom allowed.
 */
public class ConfigHolder {
    public ZoomController cameraState;

    public ConfigHolder(CameraHolder cfg) {
        cameraState = new ZoomController(null, true);
    }
}
