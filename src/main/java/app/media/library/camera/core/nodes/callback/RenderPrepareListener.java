package app.media.library.camera.core.nodes.callback;

/**
 * A node of the preview engine's graph told when the render partner starts to prepare its stages
 * (before detection resumes and the input, producer and consumer are prepared).
 */
public interface RenderPrepareListener {
    void onRenderPrepare();
}
