/*
 * Pools FrameBuffers by texture size so that FBOs of the same size can be reused. recycle files an
 * FBO under a "WxH" string from keyFor in a per-size ArrayDeque. obtain hands back the oldest FBO
 * of that size, or makes a new one when none is queued. clear releases every pooled FBO, and
 * keyFor reuses the String of a matching SizeKey so repeat lookups build no new key.
 */
package app.fbo.cache;

import i.a.c.g.a.camera.util.CameraLogger;
import camera.sdk.device.PictureUtils;
import i.a.c.g.b.a.frame.state.FrameBuffer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A TextureFboCache caches {@link FrameBuffer} that having same size of their texture.
 *
 * @see FboPool
 */
public class TextureFboCache implements FboPool {
    /**
     * Per-size queues keyed by the "WxH" string; an FBO sits here only between recycle and the
     * next obtain or clear.
     */
    public final HashMap<String, ArrayDeque<FrameBuffer>>  deques   = new HashMap<>(16);
    /**
     * Every width and height pair seen by keyFor, scanned linearly and emptied by clear.
     */
    public       ArrayList<SizeKey>              sizeKeys = new ArrayList<>(16);

    /**
     * recycles a <tt>FBO</tt>
     *
     * @param fbo recycles fbo to pool.
     */
    @Override
    public void recycle(final FrameBuffer fbo) {
        if (fbo == null) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTFboTextureCache", "recycle fbo is null!");
            }
            return;
        }

        // Keyed by the FBO's own current size, so a 1280x720 FBO lands in the "1280x720" queue.
        final String        key   = keyFor(fbo.getWidth(), fbo.getHeight());
        ArrayDeque<FrameBuffer> deque = deques.get(key);

        if (deque == null) {
            deque = new ArrayDeque<>();
            deques.put(key, deque);
        }

        // Added at the tail while obtain takes from the head, so reuse is first in, first out; the
        // same FBO recycled twice is queued twice.
        deque.addLast(fbo);
    }

    /**
     * 获取指定大小Texture的Fbo
     *
     * @param width  Texture宽度
     * @param height Texture高度
     * @return Fbo实例
     */
    @Override
    public FrameBuffer obtain(final int width, final int height) {
        // Zero or negative sizes return null without creating or removing anything.
        if (width <= 0 || height <= 0) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTFboTextureCache", "getFboTexture error! width:" + width + " height:" + height);
            }
            return null;
        }

        final String         key   = keyFor(width, height);
        ArrayDeque<FrameBuffer> deque = deques.get(key);
        // A missing queue is treated as empty and is not stored in the map.
        if (deque == null) {
            deque = new ArrayDeque<>(6);
        }

        if (deque.isEmpty()) {
            // cache中没有满足尺寸的Fbo，新建.
            return PictureUtils.createFramebuffer(width, height);
        } else {
            return deque.removeFirst();
        }
    }

    /**
     * 返回Texture尺寸的编码
     *
     * @param width  Texture宽度
     * @param height Texture高度
     * @return SizeKey代码
     */
    public final String keyFor(final int width, final int height) {
        // Scans from the newest entry backwards and returns the stored key of the first exact
        // match.
        int i = sizeKeys.size();
        while (--i >= 0) {
            final SizeKey sizeKey = sizeKeys.get(i);
            if (sizeKey.width == width && sizeKey.height == height) {
                return sizeKey.key;
            }
        }
        final SizeKey newSizeKey = new SizeKey(width, height);
        sizeKeys.add(newSizeKey);

        return newSizeKey.key;
    }

    /**
     * 清理FboCache
     */
    @Override
    public void clear() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTFboTextureCache", "clear");
        }

        // Releases each cached FBO's texture, detaches it, then releases the FBO and drops it from
        // its queue; the emptied queues stay in the map.
        for (final Map.Entry<String, ArrayDeque<FrameBuffer>> entry : deques.entrySet()) {
            final ArrayDeque<FrameBuffer> queue = entry.getValue();

            if (queue == null || queue.isEmpty()) {
                continue;
            } else {
                final Iterator<FrameBuffer> it = queue.iterator();
                while (it.hasNext()) {
                    final FrameBuffer fbo = it.next();
                    fbo.texture.release();
                    fbo.texture = null;
                    fbo.release();
                    it.remove();
                }
            }
        }

        // Later keyFor calls rebuild SizeKeys on demand and yield equal strings, so the remaining
        // map entries still match.
        sizeKeys.clear();
    }

    /**
     * <p/>
     * Texture尺寸的标识
     */
    public class SizeKey {
        public int    width;
        public int    height;
        public String key;

        public SizeKey(final int width, final int height) {
            this.width = width;
            this.height = height;
            this.key = "" + width + "x" + height;
        }
    }
}
