package app.feature;

import app.camera.nodes.CallbackSink;
import app.render.callback.ElementBase;

/**
 * Base of the parts that the camera hub binds into its node list (detectors, render hubs, touch
 * layers): sink is the hub's node list that the part was bound to, set when it is bound.
 */
public abstract class RenderBinderBase implements ElementBase {
    public CallbackSink sink;

    public void setCallbackSink(CallbackSink callbackSink) {
        this.sink = callbackSink;
    }
}
