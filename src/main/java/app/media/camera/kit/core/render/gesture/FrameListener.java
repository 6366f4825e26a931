package app.media.camera.kit.core.render.gesture;

/**
 * A bound part that is told of each rendered frame by its timestamp (the AR hit-test handler
 * looks up its hit-test provider then).
 */
public interface FrameListener {
    void bindHitTestProvider(long timestamp);
}
