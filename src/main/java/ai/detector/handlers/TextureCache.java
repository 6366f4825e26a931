/*
 * Hands out GL textures of a requested size from a pool of buckets keyed by size. When the bucket
 * is empty, a new texture is created in the pool's format. The pool is built for GL_LUMINANCE.
 * Alongside it sits a concurrent map from texture to an entry holding that texture and an
 * availability flag.
 */
package ai.detector.handlers;

import android.opengl.GLES20;
import i.a.c.g.b.a.frame.state.GlTexture;
import app.fbo.cache.FboSizeIndex;
import camera.sdk.device.PictureUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TextureCache {
    public final FboSizeIndex texturePool;
    public final Map<GlTexture, Entry2> textureCache;

    public final GlTexture obtainTexture(int width, int height) {
        FboSizeIndex pool = this.texturePool;

        GlTexture texture;

        // The pool derives the bucket key from width and height, so only same-size textures are
        // reused.
        String indexKey = pool.keyOf(width, height);

        LinkedList<GlTexture> linkedList = pool.buckets.get(indexKey);
        if (linkedList == null) {
            // A size with no bucket is handled like an empty bucket, which leads to creating a
            // texture.
            linkedList = new LinkedList();
        }
        if (linkedList.isEmpty()) {
            texture = PictureUtils.createTexture(width, height, pool.textureFormat);
        } else {
            // Taking from the front also removes the texture from the bucket, so the next call for
            // this size gets a different one.
            texture = linkedList.removeFirst();
        }
        Intrinsics.checkNotNullExpressionValue(texture, "texture");
        // A texture without an id is unusable, so another one is taken instead.
        if (texture.ids != null) {
            return texture;
        } else {
            // Retries with the same size; a pooled texture without ids was already removed from
            // its bucket, so the retry takes the next one or creates a new one.
            return obtainTexture(width, height);
        }
    }

    /**
     * Value type of textureCache: a texture plus a flag that starts as true.
     */
    public static final class Entry2 {
        public boolean available = true;
        public GlTexture texture;
    }

    public TextureCache() {
        this.texturePool = new FboSizeIndex(GLES20.GL_LUMINANCE);
        this.textureCache = new ConcurrentHashMap(10);
    }
}
