package app.camera.impl.node.listener;

import com.renvozo.library.media.camera.MTCamera;

import app.render.callback.ElementBase;

/**
 * A bound part told of each camera frame by its number.
 */
public interface FrameReceivedListener extends ElementBase {
    void onCameraFrame(MTCamera camera, long frameNumber);
}
