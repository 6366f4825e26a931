package camera.input.source;

import app.camera.nodes.CallbackSink;
import media.capture.sdk.core.camera.plugin.CameraFeature;
import app.egl.engine.QueueProvider;
import app.media.camera.core.render.producer.input.CameraEngine;
import app.camera.input.engine.CameraPreviewEngine;
import app.media.camera.core.render.producer.input.FrameListener;

/**
 * InputSourceManager fills source, settings and input. The listener passed to setListener is
 * dropped.
 */
public abstract class SimpleInputSource<Input extends CameraEngine> implements CameraFeature, FrameListener {
    public QueueProvider source;
    public CameraPreviewEngine settings;
    public boolean enabled;

    public Input input;

    @Override
    public boolean isDone() {
        return enabled;
    }

    @Override
    public void setListener(CallbackSink listener) {
    }
}
