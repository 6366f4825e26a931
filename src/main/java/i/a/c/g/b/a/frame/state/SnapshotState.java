/*
 * Snapshot switch, two sizes, a filter and a scale. copyFrom copies them from another state.
 */
package i.a.c.g.b.a.frame.state;

import camera.params.AspectRatio;
import camera.params.Size2;

public class SnapshotState {
    public boolean enabled;
    public final Size2 firstRect = new Size2();
    public final Size2 secondRect = new Size2();
    public AspectRatio filter;
    public float scale;

    public void copyFrom(SnapshotState other) {
        // other must not be null. The sizes are copied by value, and the filter is shared by
        // reference.
        this.enabled = other.enabled;
        this.firstRect.copyFrom(other.firstRect);
        this.secondRect.copyFrom(other.secondRect);
        this.filter = other.filter;
        this.scale = other.scale;
    }
}
