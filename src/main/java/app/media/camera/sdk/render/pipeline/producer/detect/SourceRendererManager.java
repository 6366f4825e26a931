package app.media.camera.sdk.render.pipeline.producer.detect;

import java.util.ArrayList;
import java.util.List;

import i.a.c.g.b.a.frame.state.FrameBuffer;
import media.capture.sdk.core.render.engine.DetectParams;

/**
 * The producer's chain of source renderers that may redraw a camera frame before detection.
 * Renderers are queued in pendingRenderers (under lock, marking dirty) and swapped into renderers
 * at the start of the next frame.
 */
public class SourceRendererManager {
    public final Object lock = new Object();
    public final List<SourceRenderer> renderers = new ArrayList<>();
    public final List<SourceRenderer> pendingRenderers = new ArrayList<>();
    public volatile boolean dirty;
    /** The viewport of the first enabled renderer's input, applied once per frame. */
    public final DetectParams viewport = new DetectParams();
    public final RenderState renderState = new RenderState();

    /** Per-frame state: whether the viewport was applied and which buffer the chain ended on. */
    public static class RenderState {
        public boolean viewportApplied;
        public FrameBuffer output;
    }

    /**
     * One renderer of the chain: it draws from the input framebuffer/texture into the output
     * ones (or in place) and returns the texture it wrote.
     */
    public interface SourceRenderer {
        boolean isEnabled();

        int render(int inputFbo, int outputFbo, int inputTexture, int outputTexture, int width, int height);
    }
}
