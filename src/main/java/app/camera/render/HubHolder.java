/*
 * Holds one mutable reference to a CallbackSink hub.
 */
package app.camera.render;

import app.camera.nodes.CallbackSink;

public class HubHolder
{
    public CallbackSink hub;

    public HubHolder (CallbackSink hub)
    {
        this.hub = hub;
    }
}
