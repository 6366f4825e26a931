package camera.input.source;

import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import app.egl.engine.QueueProvider;
import app.media.camera.core.render.producer.input.CameraEngine;
import app.camera.input.engine.CameraPreviewEngine;
import app.preview.texture.ScreenTextureOutputReceiver;

/**
 * The name is fixed at construction. InputSourceManager assigns tag, inputSource and config after
 * a factory creates the source, and registers the current one for the preview's first frame.
 */
public abstract class BaseInputSource<Input extends CameraEngine> extends RenderBinderBase
        implements ScreenTextureOutputReceiver.FirstFrameListener {
    public QueueProvider inputSource;
    public CameraPreviewEngine config;
    public String sourceName;

    public volatile SourceTag tag;
    public boolean enabledFlag;
    public CallbackSink listener;

    public interface SourceTag {

    }

    public BaseInputSource(String name){
        this.sourceName = name;
    }

    public abstract boolean isReady();
    public abstract Input getEngine();

    @Override
    public void setCallbackSink(CallbackSink listener) {
        this.listener = listener;
    }

    /**
     * Reports enabledFlag, which InputSourceManager sets true on the source it makes current.
     */
    @Override
    public boolean isActive() {
        return enabledFlag;
    }
}
