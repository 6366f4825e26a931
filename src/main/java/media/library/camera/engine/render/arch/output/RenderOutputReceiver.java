package media.library.camera.engine.render.arch.output;

import app.egl.core.EglCore;
import app.media.camera.render.engine.nodes.RenderFrame;
import i.a.c.g.b.a.frame.state.RenderRequest;

/**
 * An output of the render pipeline (the screen, the frame cache, the video encoder): the dispatcher
 * prepares it on the render thread's EGL core, hands it each finished texture and releases it.
 * Before a texture is handed over, an active output that needs it is made current on its own
 * surface; a failed makeCurrent skips that output for the frame.
 */
public abstract class RenderOutputReceiver {

    public abstract String getName();

    /** Whether the output takes frames now. */
    public abstract boolean isActive();

    /** Whether the output draws on the render thread, so its surface has to be made current first. */
    public abstract boolean requiresMakeCurrent();

    public abstract boolean makeCurrent();

    public abstract boolean onOutputTexture(RenderFrame renderFrame, RenderRequest request, int textureId);

    public abstract void onPrepareGLContext(EglCore eglCore);

    public abstract void onReleaseGLContext();

    public void prepareGl(EglCore eglCore) {
        onPrepareGLContext(eglCore);
    }

    public void releaseGl() {
        onReleaseGLContext();
    }
}
