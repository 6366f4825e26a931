package app.camera.nodes.listener;

import app.media.camera.core.render.producer.input.CameraEngine;
import app.render.callback.ElementBase;

/**
 * A camera node told, before a preview frame capture is queued, which camera source engine the
 * capture is taken from.
 */
public interface BeforeCaptureListener extends ElementBase {
    void onBeforeCapture(CameraEngine engine);
}
