/*
 * Render-thread task that registers one receiver with a TextureDispatcher, which ignores
 * duplicates and prepares the receiver's GL state only when the host is prepared.
 */
package app.nodes.core;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import media.library.camera.engine.render.arch.output.RenderOutputReceiver;

public class AddReceiverTask extends NamedTask {
    public final TextureDispatcher dispatcher;
    public final RenderOutputReceiver receiver;

    /**
     * Holds both references until execute runs; nothing is registered at construction.
     */
    public AddReceiverTask(TextureDispatcher dispatcher,String name, RenderOutputReceiver receiver) {
        super(name);
        this.dispatcher = dispatcher;
        this.receiver = receiver;
    }

    @Override
    public void execute() {
        dispatcher.addReceiver(receiver);
        if (CameraLogger.enabled) {
            CameraLogger.debug(TextureDispatcher.TAG, "added in render thread");
        }
    }
}
