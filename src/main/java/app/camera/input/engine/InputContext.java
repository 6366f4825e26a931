package app.camera.input.engine;

import app.camera.producer.ProducerManager;
import app.media.camera.core.render.producer.input.FrameEngine;
import app.nodes.core.CameraConsumer;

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

    public static class Counter {
        public Integer pendingOrientation;
    }
}
