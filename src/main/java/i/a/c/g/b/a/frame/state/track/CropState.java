/*
 * Crop settings: an enable flag, two frame consumers, an index, and pending and ready flags.
 */
package i.a.c.g.b.a.frame.state.track;

import app.media.camera.core.render.producer.input.EngineTypes;

public class CropState {
    public boolean enabled;
    public EngineTypes.FrameConsumer firstConsumer;
    public EngineTypes.FrameConsumer secondConsumer;
    public int index;
    public boolean pending;
    public boolean ready;

    public void copyFrom(CropState other) {
        // The consumers are shared by reference. A null other throws.
        this.firstConsumer = other.firstConsumer;
        this.secondConsumer = other.secondConsumer;
        this.index = other.index;
        this.enabled = other.enabled;
        this.pending = other.pending;
        this.ready = other.ready;
    }
}
