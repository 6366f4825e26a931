package app.feature;

import app.camera.nodes.CallbackSink;
import app.render.callback.ElementBase;

/**
 * Base of the hub's parts that take part in the camera's events: each is bound to the hub's node
 * list and keeps that list, so it can reach the other bound parts.
 */
public abstract class RenderBinderBase implements ElementBase {
    public CallbackSink sink;

    public void setCallbackSink(CallbackSink callbackSink) {
        this.sink = callbackSink;
    }
}
