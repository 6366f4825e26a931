package i.a.c.g.a.v.i.listener;

import i.a.c.g.a.v.i.params.CameraParams;
import media.camera.kit.lib.core.event.CameraNode;
import media.camera.kit.lib.core.event.listener.CameraEventListener4;

/**
 * Combines the camera event and node contracts with delivery of the current camera parameters.
 */
public interface CameraListener extends CameraEventListener4, CameraNode {
    void onCameraParams(CameraParams params);
}
