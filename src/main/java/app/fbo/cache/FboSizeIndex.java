package app.fbo.cache;

import i.a.c.g.b.a.frame.state.GlTexture;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Texture lists keyed by size.
 */
public class FboSizeIndex {

    /**
     * Each list holds the textures of one size, under the key from keyOf.
     */
    public final HashMap<String, LinkedList<GlTexture>> buckets = new HashMap<String, LinkedList<GlTexture>>(16);
    public int textureFormat;

    /**
     * The GL format, such as GLES20.GL_LUMINANCE, that the pool creates its textures in.
     */
    public FboSizeIndex(final int textureFormat) {
        this.textureFormat = textureFormat;
    }

    public final String keyOf(final int width, final int height) {
        return String.valueOf(width) + "x" + String.valueOf(height);
    }
}
