/*
 * Per-render context holding the target rect, surface size, mirroring, orientation, rotation and
 * tracing switches. It owns one byte buffer and one pixel buffer for its whole life, and these are
 * refilled in place. getUsePixelBuffer picks which of the two buffers is current.
 */
package i.a.c.g.b.a.frame.state;

import android.graphics.RectF;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.render.base.CloneableBase;

public class RenderContext {
    public boolean prepared;
    public final RectF rect = new RectF();
    public Object tag;
    public int surfaceWidth;
    public int surfaceHeight;
    public boolean mirrored;
    public final ByteArrayBuffer byteBuffer = new ByteArrayBuffer();
    public final PixelBuffer pixelBuffer = new PixelBuffer();
    public CloneableBase base = null;
    public TimeConsumingCollector timeCollector;
    public int orientation;
    public int rotation;
    public boolean traceEnabled;
    public boolean neon;

    public RenderContext() {
    }

    /** The pixel buffer is read when it holds a frame; else the byte buffer is. */
    public boolean getUsePixelBuffer() {
        return pixelBuffer.data != null;
    }
}
