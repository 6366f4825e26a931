/*
 * isDone reports the enabled flag, which InputSourceManager sets when this relay's controller
 * becomes the current source.
 */
package camera.input.source;

import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import app.egl.engine.QueueProvider;
import app.media.camera.core.render.producer.input.CameraEngine;
import app.camera.input.engine.CameraPreviewEngine;

/**
 * InputSourceManager fills source, settings and input. The listener passed to setCallbackSink is
 * dropped.
 */
public abstract class SimpleInputSource<Input extends CameraEngine> extends RenderBinderBase {
    public QueueProvider source;
    public CameraPreviewEngine settings;
    public boolean enabled;

    public Input input;

    public boolean isDone() {
        return enabled;
    }

    @Override
    public void setCallbackSink(CallbackSink listener) {
    }
}
