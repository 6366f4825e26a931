/*
 * Engine controller that can reset, be enabled, and share a camera's context with a producer.
 */
package i.a.c.g.b.a.share;

import com.renvozo.library.media.camera.MTCamera;

import app.egl.engine.EngineController;
import app.detect.listener.IntStringListener;
import app.camera.producer.ProducerManager;

public interface ShareCallback extends EngineController {
    void reset();

    void setEnabled(boolean enabled);

    void shareContext(MTCamera camera, ProducerManager producerManager,
            IntStringListener listener);

    class Builder extends EngineController.Options<Builder> {

        public ShareCallback build() {
            // The builder itself is passed as the options of the new ShareCameraHandler.
            return new ShareCameraHandler(this);
        }
    }
}
