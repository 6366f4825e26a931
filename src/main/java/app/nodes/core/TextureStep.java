/*
 * Contract for one stage that processes a frame using a framebuffer pool.
 */
package app.nodes.core;

import i.a.c.g.b.a.frame.state.RenderRequest;
import app.fbo.cache.FboPool;

public interface TextureStep {
    /**
     * 处理接收的每一帧画面
     */
    void dispatchTexture(RenderRequest frameData, FboPool pool);
}
