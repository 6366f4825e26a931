/*
 * Queued task that reloads the hub's cached material, if it has any configs, as a copy tagged with
 * a fixed restore id.
 */
package app.render.material.controller;

import app.ai.config.Material;
import app.camera.thread.NamedTask;
import i.a.c.g.a.camera.util.CameraLogger;

public class RestoreMaterialTask extends NamedTask {
    public final MteeRender hub;

    public RestoreMaterialTask(MteeRender MTEERender, String optParamCache) {
        super(optParamCache);
        this.hub = MTEERender;
    }

    @Override
    public void execute() {
        Material mteeMaterial = (Material) this.hub.sharedRenderInfo.material;
        // Skips null or empty cached materials, where neither configs nor complexConfigs has
        // entries; the cast requires any cached material to be a Material.
        if (mteeMaterial != null && (mteeMaterial.configs.size() != 0 || mteeMaterial.complexConfigs.size() != 0)) {
            Material copy = new Material();
            copy.copyFrom(mteeMaterial);
            copy.materialId = "cameraSDK_restore";
            if (CameraLogger.enabled) {
                this.hub.logInfo("restore cached material");
            }
            // Uses mode 0, the same as apply, with no result callback.
            this.hub.loadMaterial(copy, 0, null);
        }
    }
}
