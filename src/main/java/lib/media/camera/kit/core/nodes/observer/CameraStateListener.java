package lib.media.camera.kit.core.nodes.observer;

import app.render.callback.ElementBase;

/**
 * A camera node told that the host pauses, before the nodes' own lifecycle pause.
 */
public interface CameraStateListener extends ElementBase {
    void onPause();
}
