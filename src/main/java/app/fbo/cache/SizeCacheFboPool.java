package app.fbo.cache;

import camera.params.Size2;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.b.a.frame.state.FrameBuffer;

import java.util.HashSet;

/**
 * Wraps a delegate {@link FboPool}: a recycled FBO whose size is in {@code pool} goes back to the delegate,
 * any other recycled FBO is released.
 *
 * @see FboPool
 */
public class SizeCacheFboPool implements FboPool {
    /**
     * Sizes whose FBOs are handed back to the delegate on recycle; FBOs of any other size are
     * released instead.
     */
    public final HashSet<Size2> pool = new HashSet<Size2>();
    public        FboPool   delegate;

    /**
     * Reused for every lookup in recycle to avoid allocating, so recycle must not run on two
     * threads at once.
     */
    public final Size2 tempKey = new Size2();

    public SizeCacheFboPool(final FboPool delegate) {
        this.delegate = delegate;
    }

    @Override
    public FrameBuffer obtain(final int width, final int height) {
        // No size filtering on obtain; the pool set only affects what happens on recycle.
        return delegate.obtain(width, height);
    }

    @Override
    public void recycle(final FrameBuffer fbo) {
        if (fbo == null) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTFboSizeCacheWrap", "recycle fbo is null!");
            }
            return;
        }

        final Size2 key = tempKey;
        key.width = fbo.getWidth();
        key.height = fbo.getHeight();
        if (pool.contains(key)) {
            delegate.recycle(fbo);
        } else {
            // The texture is released and the field cleared before destroy, so the FBO no longer
            // points at a released texture.
            fbo.texture.release();
            fbo.texture = null;
            fbo.release();
        }
    }

    @Override
    public void clear() {
        // The pool set of sizes is kept; only the delegate's cached FBOs are cleared.
        delegate.clear();
    }
}
