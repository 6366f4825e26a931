package app.media.camera.render.base.feature;

import app.render.callback.ElementBase;
import i.a.c.g.b.a.frame.state.RenderRequest;

/**
 * A texture provider bound to the camera's node list: each enabled one gets every frame's request
 * before the frame is drawn, timed under its name.
 */
public interface CameraEventCallback extends ElementBase {
    boolean isEnabled();

    String getName();

    void dispatch(RenderRequest request);
}
