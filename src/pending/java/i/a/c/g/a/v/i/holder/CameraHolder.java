package i.a.c.g.a.v.i.holder;

import media.camera.kit.lib.core.event.listener.CameraSettings;
import app.media.camera.core.render.producer.input.EngineTypes;
import media.camera.kit.lib.render.engine.node.callback.FrameCallbacks;

/**
 * Groups the frame callback, camera settings and bitmap processor session used for one camera.
 */
public class CameraHolder {
    public FrameCallbacks.Callback callback;
    public CameraSettings settings;
    public EngineTypes.BitmapProcessor session;
}
