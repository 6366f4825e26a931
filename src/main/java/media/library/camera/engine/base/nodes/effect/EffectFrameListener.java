package media.library.camera.engine.base.nodes.effect;

import i.a.c.g.b.a.frame.state.ViewState;

/**
 * An effect node told when the render thread's GL context is ready and released, and given each
 * frame's view state before the frame is drawn.
 */
public interface EffectFrameListener {
    void onGlPrepared();

    void onGlReleased();

    void onFrameData(ViewState state);
}
