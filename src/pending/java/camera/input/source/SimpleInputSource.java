package camera.input.source;

import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import app.egl.engine.QueueProvider;
import app.media.camera.core.render.producer.input.CameraEngine;
import app.camera.input.engine.CameraPreviewEngine;
import app.media.camera.core.render.producer.input.EngineTypes.FrameListener;

/**
 * InputSourceManager fills source, settings and input.
 */
public abstract class SimpleInputSource<Input extends CameraEngine> extends RenderBinderBase implements FrameListener {
    public QueueProvider source;
    public CameraPreviewEngine settings;
    public boolean enabled;

    public Input input;

    @Override
    public boolean isDone() {
        return enabled;
    }

    @Override
    public void setCallbackSink(CallbackSink listener) {
        super.setCallbackSink(listener);
    }
}
