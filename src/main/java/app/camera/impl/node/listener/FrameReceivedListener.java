package app.camera.impl.node.listener;

import com.renvozo.library.media.camera.MTCamera;

import app.render.callback.ElementBase;

/**
 * A bound part handed the hub's camera when the hub is built (with the builder's start time).
 */
public interface FrameReceivedListener extends ElementBase {
    void onCameraAttached(MTCamera camera, long totalStartTime);
}
