/*
 * Groups one track's input state, output state, timing collector, program key and framebuffer.
 * reset returns the crop, data and output buffers to their empty state between uses.
 */
package i.a.c.g.b.a.frame.state.track;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.ProgramKey;

public class TrackManager {
    public final TrackState trackState = new TrackState();
    public final OutputState outputState = new OutputState();
    public boolean tracking = false;
    public boolean paused = false;
    public final TimeConsumingCollector timeCollector = new TimeConsumingCollector();
    public ProgramKey programKey = new ProgramKey();
    public FrameBuffer frameBuffer;

    public TrackManager() {
    }

    public void reset() {
        // The timing maps are cleared only while collection is globally enabled.
        if (TimeConsumingCollector.enabled) {
            this.timeCollector.timeConsumingMap.clear();
            this.timeCollector.startTimeMap.clear();
        }
        this.trackState.dirty = false;
        CropState crop = this.trackState.crop;
        crop.enabled = false;
        crop.firstConsumer = null;
        crop.secondConsumer = null;
        // reset leaves the crop index at -1, unlike the 0 a new CropState holds. It does not touch
        // the pending and ready flags, dataHolder.ready, tracking, paused, programKey or
        // frameBuffer.
        crop.index = -1;
        DataHolder dataHolder = this.trackState.dataHolder;
        dataHolder.base = null;
        dataHolder.pixels = null;
        dataHolder.bytes = null;
        this.outputState.bytes.reset();
        this.outputState.pixels.reset();
        CropState outputCrop = this.outputState.crop;
        outputCrop.enabled = false;
        outputCrop.firstConsumer = null;
        outputCrop.secondConsumer = null;
        outputCrop.index = -1;
    }
}
