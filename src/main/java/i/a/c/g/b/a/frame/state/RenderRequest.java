package i.a.c.g.b.a.frame.state;

import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.camera.media.kit.render.core.DetectResult;
import app.fbo.cache.FboPool;

/**
 * Per-frame request; buffers, rects and snapshot are final and reused, while frameBuffer and
 * fboPool are plain references that start null.
 */
public class RenderRequest {
    public long startTime;
    public long endTime;
    public final PixelBuffer pixelBuffer = new PixelBuffer();
    public final ByteArrayBuffer byteBuffer = new ByteArrayBuffer();
    public boolean pending;
    public boolean ready;
    public boolean released;
    public DetectResult detectResult;
    public int width;
    public int height;
    public boolean mirrored;
    public final RectF cropRect = new RectF();
    public final RectF outRect = new RectF();
    public final Rect viewport = new Rect();
    public final SnapshotState snapshot = new SnapshotState();
    public TimeConsumingCollector timeCollector;
    public FrameBuffer frameBuffer;
    public FboPool fboPool;
    /** The frame's timestamp and orientation as the dispatcher hands them to the outputs. */
    public long timestamp;
    public int orientation;
    /** The camera's rotation of the frame, as the preview outputs draw it. */
    public int rotation;
    /** Set by an output that keeps frameBuffer (it recycles it itself); else the dispatcher does. */
    public boolean consumed;

    public RenderRequest() {
    }
}
