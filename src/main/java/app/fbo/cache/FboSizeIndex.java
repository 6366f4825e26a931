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
    public int capacity;

    /**
     * pendingSize is only stored as capacity here; nothing in this class limits the buckets by it.
     */
    public FboSizeIndex(final int pendingSize) {
        this.capacity = pendingSize;
    }

    public final String keyOf(final int width, final int height) {
        return String.valueOf(width) + "x" + String.valueOf(height);
    }
}
