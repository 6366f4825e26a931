package sdk.media.camera.engine.core.nodes.observer;

import app.render.callback.ElementBase;

/**
 * A hub element told when a preview frame is available and when a named frame type (such as a
 * material load) is switched on or off.
 */
public interface FrameDataObserver extends ElementBase {
    void onPreviewFrameAvailable();

    void onFrameTypeOn(String name);

    void onFrameTypeOff(String name);
}
