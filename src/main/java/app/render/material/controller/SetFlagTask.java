/*
 * Queued task that sets the hub's materialLoading flag on whichever thread runs the task.
 */
package app.render.material.controller;

import app.camera.thread.NamedTask;

public class SetFlagTask extends NamedTask {
    public final MteeRender hub;
    public final boolean enabled;

    public SetFlagTask(MteeRender hub, String tag, boolean enabled) {
        super(tag);
        this.hub = hub;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        this.hub.materialLoading = this.enabled;
    }
}
