package app.camera.impl.node.listener;

import app.camera.common.media.status.CameraStatus;
import app.render.callback.ElementBase;

/**
 * A bound part told when the camera's status changes.
 */
public interface StatusListener extends ElementBase {
    void onStatusChanged(CameraStatus status);
}
