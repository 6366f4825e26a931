package i.a.c.g.b.a.frame.state;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Snapshot and buffers are final instances kept for the view's lifetime; only their contents
 * change.
 */
public class ViewState {
    public final SnapshotState snapshot = new SnapshotState();
    public final ByteArrayBuffer byteBuffer = new ByteArrayBuffer();
    public final PixelBuffer pixelBuffer = new PixelBuffer();
    public boolean enabled;
    public int x;
    public int y;
    public int width;
    public int height;

    /** The frame as the texture dispatcher hands it to the effect nodes (one object, rewritten per frame). */
    public boolean changed;
    public int orientation;
    public int deviceOrientation;
    public int textureWidth;
    public int textureHeight;
    public final Rect validRect = new Rect();
    public final Matrix textureMatrix = new Matrix();
    public final Rect viewport = new Rect();

    public ViewState() {
    }
}
