package app.media.camera.kit.core.render.node;

/**
 * A pipeline element that wants to hear when the engine queue releases its EGL cores.
 */
public interface PreviewListener {
    void onReleaseEglCore();
}
