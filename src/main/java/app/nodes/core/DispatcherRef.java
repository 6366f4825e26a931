/*
 * Holds a TextureDispatcher so a NodeTextureUpdater can reach its owning dispatcher.
 */
package app.nodes.core;

import app.nodes.texture.NodeTextureUpdater;

public class DispatcherRef implements NodeTextureUpdater.Owner {
    public final TextureDispatcher dispatcher;

    public DispatcherRef(TextureDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
