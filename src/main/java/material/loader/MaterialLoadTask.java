/*
 * Task that applies a requested material change on the GL thread. Under the result sink's lock it
 * asks the token whether the request still applies and reads the currently applied material. It
 * passes that material to the loader's applyMaterialChange and then reports completion to the
 * token.
 */
package material.loader;

import app.camera.library.effect.core.render.material.MaterialController;
import app.media.ar.result.DetectionResultCallback;
import app.ai.config.Material;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;

public class MaterialLoadTask extends NamedTask {
    public final MaterialLoader loader;
    public final MaterialLoader.ImageDataMessage token;
    public final int optType;
    public final DetectionResultCallback listener;
    public final Material material;

    public MaterialLoadTask(MaterialLoader loader, String name, MaterialLoader.ImageDataMessage token, int optType, Material material, DetectionResultCallback listener) {
        super(name);
        this.loader = loader;
        this.token = token;
        this.optType = optType;
        this.material = material;
        this.listener = listener;
    }

    @Override
    public void execute() {
        synchronized (loader.appliedRecorder.lock) {
            // The token must also be a MaterialController.LoadRequest, or the cast fails. A
            // request it rejects ends the task with no change.
            if (!((MaterialController.LoadRequest) token).shouldLoad(this)) {
                return;
            }

            if (CameraLogger.enabled) loader.logDebug("[AppMsg]loadMaterial in gl thread,optType:" + optType);
            Material loadedMaterial = (Material) loader.appliedRecorder.result;
            // With no applied material there is nothing to diff against, so the task stops and
            // onLoaded is not called.
            if (loadedMaterial == null) {
                if (CameraLogger.enabled) loader.logError("[AppMsg]loadedMaterial is null");
                return;
            }

            loader.applyMaterialChange(material, loadedMaterial, optType, listener);

            ((MaterialController.LoadRequest) token).onLoaded();
        }
    }
}
