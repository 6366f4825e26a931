/*
 * Contract for handing out FrameBuffers of a requested size, taking them back, and clearing the
 * pool.
 */
package app.fbo.cache;

import i.a.c.g.b.a.frame.state.FrameBuffer;

/**
 * 负责管理并提供待使用的FBO场外渲染对象
 */
public interface FboPool {

    FrameBuffer obtain(int width, int height);

    void recycle(FrameBuffer fbo);

    void clear();
}
