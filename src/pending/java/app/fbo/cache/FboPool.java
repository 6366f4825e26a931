package app.fbo.cache;

import lib.media.kit.camera.engine.gl.target.buffer.Fbo;

/**
 * 负责管理并提供待使用的FBO场外渲染对象
 */
public interface FboPool {

    /**
     * Returns an FBO for this width and height, new or reused.
     */
    Fbo obtain(int width, int height);

    void recycle(Fbo fbo);

    void clear();
}
