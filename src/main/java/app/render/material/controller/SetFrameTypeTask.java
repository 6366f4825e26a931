/*
 * Queued task that passes a frame type to the hub's frame data once GL resources exist.
 */
package app.render.material.controller;

import app.camera.thread.NamedTask;

public class SetFrameTypeTask extends NamedTask {

    public final MteeRender hub;
    public final int frameType;

    public SetFrameTypeTask(MteeRender hub, String tag, int frameType) {
        super(tag);
        this.hub = hub;
        this.frameType = frameType;
    }

    @Override
    public void execute() {
        // Before GL init the requested type is dropped, not kept for later.
        if (!this.hub.glResourceInit) {
            return;
        }
        this.hub.frameData.setFrameType(this.frameType);
    }
}
