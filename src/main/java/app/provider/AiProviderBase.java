package app.provider;

import java.util.Map;

import app.camera.nodes.CallbackSink;
import app.render.callback.ElementBase;
import i.a.c.g.b.a.frame.state.RenderContext;
import i.a.c.g.b.a.frame.state.RenderRequest;

/**
 * Base of the AI data providers that the hub keeps among its features: an enabled provider makes
 * its data from a frame (createData), hands it to the render side with the frame's render request
 * (applyData) and frees it afterwards (destroyData).
 */
public abstract class AiProviderBase implements ElementBase {
    public CallbackSink listener;
    /** How many AI engine components serve this provider (the pipeline builder counts each once). */
    public int attachCount;
    public int refCount;

    public abstract int getType();

    public abstract String getProviderName();

    public abstract boolean isEnabled();

    public abstract void setListener(CallbackSink listener);

    public abstract Object createData(RenderContext context, Map<String, Object> params);

    public abstract void destroyData(Object data);

    public abstract void applyData(Object data, RenderRequest request);
}
