package app.camera.input.engine;

import app.camera.producer.ProducerManager;
import app.media.camera.core.render.producer.input.FrameEngine;
import app.nodes.core.CameraConsumer;
import app.nodes.core.NodeRegistry;

/**
 * The preview engine's three stages as its orientation helper and the recorder reach them: the
 * camera input (replaced when the camera source changes), the producer and the consumer
 * (renderer). counter keeps a device orientation that the input could not take yet; the engine
 * applies it once the stages are prepared.
 */
public class InputContext {
    public FrameEngine inputEngine;
    public final ProducerManager producer;
    public final CameraConsumer renderer;
    public final Counter counter = new Counter();

    public InputContext(FrameEngine inputEngine, ProducerManager producer, CameraConsumer renderer) {
        this.inputEngine = inputEngine;
        this.producer = producer;
        this.renderer = renderer;
    }

    /**
     * Adds a listener of the consumer's node changes (the recorder's preview listener); complete
     * tells the texture dispatcher to take the new listener list at its next frame.
     */
    public void registerCallback(NodeRegistry.NodeChangeListener listener) {
        NodeRegistry registry = renderer.consumerDispatcher.rendererConfig;
        synchronized (registry.lock) {
            registry.complete = true;
            registry.listeners.add(listener);
        }
    }

    public static class Counter {
        public Integer pendingOrientation;
    }
}
