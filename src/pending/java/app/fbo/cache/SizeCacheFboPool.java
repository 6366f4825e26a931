package app.fbo.cache;

import lib.media.kit.camera.base.log.CameraLog;
import lib.media.kit.camera.base.types.Size;
import lib.media.kit.camera.engine.gl.target.buffer.Fbo;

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
    public final HashSet<Size> pool = new HashSet<Size>();
    public        FboPool   delegate;

    /**
     * Reused for every lookup in recycle to avoid allocating, so recycle must not run on two
     * threads at once.
     */
    public final Size tempKey = new Size();

    public SizeCacheFboPool(final FboPool delegate) {
        this.delegate = delegate;
    }

    @Override
    public Fbo obtain(final int width, final int height) {
        // No size filtering on obtain; the pool set only affects what happens on recycle.
        return delegate.obtain(width, height);
    }

    @Override
    public void recycle(final Fbo fbo) {
        if (fbo == null) {
            if (CameraLog.enabled) {
                CameraLog.debug("MTFboSizeCacheWrap", "recycle fbo is null!");
            }
            return;
        }

        final Size key = tempKey;
        key.width = fbo.getWidth();
        key.height = fbo.getHeight();
        if (pool.contains(key)) {
            delegate.recycle(fbo);
        } else {
            // The texture is released and the field cleared before destroy, so the FBO no longer
            // points at a released texture.
            fbo.texture.release();
            fbo.texture = null;
            fbo.destroy();
        }
    }

    @Override
    public void clear() {
        // The pool set of sizes is kept; only the delegate's cached FBOs are cleared.
        delegate.clear();
    }
}
