/*
 * Abstract base for camera engines that only hands the capture host on to BaseProducer and adds
 * nothing of its own.
 */
package app.media.camera.core.render.producer.input;

import app.camera.BaseProducer;
import camera.engine.host.CaptureEngineHost;

public abstract class CameraEngine extends BaseProducer {

    public CameraEngine(CaptureEngineHost engine) {
        super(engine);
    }
}
