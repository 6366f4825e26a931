/*
 * Listener that combines device events and the render element contract with a callback for the
 * current camera parameters.
 */
package i.a.c.g.a.v.i.listener;

import i.a.c.g.a.v.i.params.CameraParams;
import app.camera.impl.feature.listener.CameraDeviceEventListener;
import app.render.callback.ElementBase;

public interface CameraListener extends CameraDeviceEventListener, ElementBase {
    void onCameraParams(CameraParams params);
}
