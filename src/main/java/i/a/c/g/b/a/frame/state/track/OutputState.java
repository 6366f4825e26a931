package i.a.c.g.b.a.frame.state.track;

import android.graphics.Rect;
import android.graphics.RectF;

import app.camera.media.kit.render.core.DetectResult;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.SnapshotState;

/**
 * Output side of a track; TrackManager.reset clears bytes, pixels and crop, while rects, snapshot
 * and times keep their values.
 */
public class OutputState {
    public final ByteArrayBuffer bytes = new ByteArrayBuffer();
    public final PixelBuffer pixels = new PixelBuffer();
    public boolean ready;
    public boolean released;
    public DetectResult detectResult;
    public final RectF cropRect = new RectF();
    /** Whether cropRect is less than the whole frame. */
    public boolean cropped;
    public final RectF outRect = new RectF();
    public final Rect viewport = new Rect();
    public final CropState crop = new CropState();
    public final SnapshotState snapshot = new SnapshotState();
    public int width;
    public int height;
    public boolean flipped;
    public Object tag;
    public long startTime;
    public long endTime;
    /** The frame's facts as the consumer's draw task reads them (the producer is to fill them). */
    public long sequence;
    public boolean hasCaptureData;
    public int cameraRotation;
    public int frameIndex;
    public long sourceId;

    public OutputState() {
    }
}
