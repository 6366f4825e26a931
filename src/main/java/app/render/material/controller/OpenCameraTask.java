/*
 * Queued task that opens the material loader's config condition, but only when that loader is
 * marked threadSafe; otherwise it does nothing.
 */
package app.render.material.controller;

import app.camera.thread.NamedTask;
import material.loader.MaterialLoader;

public class OpenCameraTask extends NamedTask {
    public final MteeRender hub;

    public OpenCameraTask(MteeRender mteeRender, String optParamCache) {
        super(optParamCache);
        this.hub = mteeRender;
    }

    @Override
    public void execute() {
        MaterialLoader mLoader = this.hub.materialLoader;
        if (mLoader.threadSafe) {
            mLoader.configCondition.open();
        }
    }
}
