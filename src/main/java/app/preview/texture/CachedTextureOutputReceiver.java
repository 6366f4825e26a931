/*
 * Holds on to the latest framebuffer passed down the render chain, instead of drawing it, along
 * with the mirroring, rotation, orientation, viewport and crop that came with it. onOutputTexture
 * moves each new buffer into the nested CachedFrame and gives the one it held before back to the
 * request's pool. onReleaseGLContext frees the held buffer and drawer and marks the cached state
 * invalid.
 */
package app.preview.texture;

import app.egl.core.EglCore;
import i.a.c.g.b.a.frame.FrameData;
import app.media.camera.render.engine.nodes.RenderFrame;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.RenderRequest;
import media.library.camera.engine.render.arch.output.RenderOutputReceiver;

/**
 * 说明：将上一级输出的纹理缓存到CachedFrame
 */
public class CachedTextureOutputReceiver extends RenderOutputReceiver {
    public final CachedFrame cachedFrame = new CachedFrame();
    /**
     * While false, frames pass through untouched and the cache keeps whatever it last held.
     */
    public volatile boolean enabled;

    @Override
    public boolean onOutputTexture(RenderFrame renderFrame, RenderRequest request, int texture) {
        if (!enabled) {
            return true;
        }
        // The drawer is created lazily on the first cached frame, and again after release() resets
        // initialized.
        if (!cachedFrame.initialized) {
            cachedFrame.initialized = true;
            cachedFrame.drawer = new FrameData(1);
        }
        // Recycle the old buffer before overwriting the reference, so that only the newest buffer
        // stays held here.
        if (cachedFrame.texture != null) {
            request.fboPool.recycle(cachedFrame.texture);
        }
        cachedFrame.texture = request.frameBuffer;
        // Set after taking frameBuffer; that buffer is later recycled by the next frame or
        // released in release().
        request.consumed = true;
        cachedFrame.frameState.valid = true;
        cachedFrame.frameState.flipped = request.mirrored;
        cachedFrame.frameState.rotation = request.rotation;
        cachedFrame.frameState.orientation = request.orientation;
        cachedFrame.frameState.lastRect.set(request.viewport);
        cachedFrame.frameState.bounds.set(request.cropRect);

        return true;
    }

    @Override
    public void onPrepareGLContext(EglCore eglCore) {
    }

    @Override
    public void onReleaseGLContext() {
        cachedFrame.release();
    }

    @Override
    public String getName() {
        return "CachedTextureOutputReceiver";
    }

    @Override
    public boolean makeCurrent() {
        return true;
    }

    @Override
    public boolean requiresMakeCurrent() {
        return false;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public class CachedFrame {
        public FrameData drawer;
        public ScreenTextureOutputReceiver.FrameState frameState = new ScreenTextureOutputReceiver.FrameState();
        public FrameBuffer texture;
        public boolean initialized;

        /**
         * Frees the held buffer directly rather than returning it to a pool, and resets
         * initialized so the next frame builds a new drawer.
         */
        public void release() {
            initialized = false;
            if (texture != null) {
                texture.release();
                texture = null;
            }
            if (drawer != null) {
                drawer.release();
                drawer = null;
            }
            frameState.valid = false;
        }
    }
}
