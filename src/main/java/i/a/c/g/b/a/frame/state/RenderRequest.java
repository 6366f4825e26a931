package i.a.c.g.b.a.frame.state;

import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.camera.media.kit.render.core.DetectResult;
import app.fbo.cache.FboPool;
import i.a.c.g.b.a.frame.state.track.CropState;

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
    /** The render nodes get the frame's detect data (onSendData) only while this is false. */
    public boolean changed;
    public int deviceOrientation;
    public final Rect validRect = new Rect();
    /** The 3x3 texture transform handed to the effect listeners. */
    public final float[] textureMatrix = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};
    public long sequence;
    public long frameIndex;
    /** The input stream the frame came from (its first timestamp; 0 = none). */
    public long sourceId;
    /** Whether the frame carries pixel and byte data for a capture. */
    public boolean hasCaptureData;
    public boolean captureRequested;
    public final CropState cropState = new CropState();

    public RenderRequest() {
    }
}
