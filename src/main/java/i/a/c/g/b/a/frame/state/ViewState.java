package i.a.c.g.b.a.frame.state;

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

    public ViewState() {
    }
}
