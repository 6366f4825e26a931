/*
 * Input-side track state: draw state, frame size and timestamp, frame rect, viewport, snapshot,
 * crop and data holder.
 */
package i.a.c.g.b.a.frame.state.track;

import android.graphics.Rect;
import android.graphics.RectF;

import i.a.c.g.b.a.frame.state.SnapshotState;

public class TrackState {
    public final DrawState draw = new DrawState();
    /**
     * A new track starts enabled.
     */
    public boolean enabled = true;
    public int width;
    public int height;
    public boolean dirty;
    public long timestamp;
    public final RectF frameRect = new RectF();
    public final Rect viewport = new Rect();
    public final SnapshotState snapshot = new SnapshotState();
    public final CropState crop = new CropState();
    public final DataHolder dataHolder = new DataHolder();

    public TrackState() {
    }
}
