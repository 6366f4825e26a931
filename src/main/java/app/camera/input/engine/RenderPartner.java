package app.camera.input.engine;

import app.camera.nodes.CallbackSink;
import app.camera.producer.ProducerManager;
import app.egl.engine.EngineController;
import app.media.camera.core.render.producer.input.FrameEngine;
import app.nodes.core.CameraConsumer;
import camera.engine.host.CaptureEngineHost;

/**
 * The three stages of one preview engine on its engine controller: the camera input (set by the
 * camera source), the producer (detection, on the controller's sync queue, the input's thread) and
 * the consumer (drawing to the outputs, on the engine queue). type picks the producer's mode
 * (0 ImageReader, 1 YUV, 2 outside data); useImageReader is dropped when ImageReader fails.
 */
public class RenderPartner {
    public final String tag;
    public final ProducerManager producer;
    public final CameraConsumer dispatcher;
    public FrameEngine inputEngine;
    public CallbackSink renderGraph;
    public volatile boolean useImageReader;

    public RenderPartner(String name, EngineController controller, int type, FrameEngine inputEngine) {
        this.tag = name + "_RenderPartner";
        this.inputEngine = inputEngine;
        this.useImageReader = type == 0;
        this.producer = new ProducerManager(name, (CaptureEngineHost) controller.getSyncQueue(), type, 2);
        this.dispatcher = new CameraConsumer(name, (CaptureEngineHost) controller.getEngineQueue());
    }

    /** The consumer's host, where the outputs draw. */
    public CaptureEngineHost getHost() {
        return dispatcher.renderHost;
    }
}
