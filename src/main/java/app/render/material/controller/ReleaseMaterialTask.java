package app.render.material.controller;

import app.ai.config.Material;
import app.camera.thread.NamedTask;

public class ReleaseMaterialTask extends NamedTask {
    public final MteeRender hub;

    public ReleaseMaterialTask(MteeRender mteeRender, String optParamCache) {
        super(optParamCache);
        this.hub = mteeRender;
    }

    /**
     * Clears the cached Material itself, not a copy; material must be a non-null Material.
     */
    @Override
    public void execute() {
        ((Material) this.hub.sharedRenderInfo.material).clear();
    }
}
