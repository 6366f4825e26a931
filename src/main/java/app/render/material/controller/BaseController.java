/*
 * Shared controller logic that forwards material and parameter requests to one MteeRender hub. The
 * add, apply and clear paths each return false while the hub is inactive. Otherwise they build a
 * fresh Material filled from the caller's and either call loadMaterial on the render thread or
 * post themselves there through runOnRenderThread; a true result means the request was accepted,
 * not that it has finished. Option-param and frame-type changes are queued through postTask, and
 * subclasses supply editAiEngineParams and editParams.
 */
package app.render.material.controller;

import com.renvozo.mtee.MTEEInterface;
import com.renvozo.mtee.query.MTEEFeatureQuery;

import app.ai.config.AiParams;
import app.ai.config.Material;
import app.camera.thread.NamedTask;
import i.a.c.g.a.camera.util.CameraLogger;
import app.media.ar.callback.OptionParamsListener;
import app.media.ar.callback.PublicConfigListener;
import app.media.ar.result.DetectionResultCallback;

public abstract class BaseController implements ControllerContract {
    /**
     * The single hub that every request goes to; it is set once and never replaced.
     */
    public final MteeRender hub;

    public BaseController(MteeRender mteeEditorHub) {
        this.hub = mteeEditorHub;
    }

    @Override
    public boolean addMaterial(final Material mteeMaterial) {
        // Delegates with no callback, so this follows exactly the add path further down, with load
        // mode 1.
        return this.addMaterialWithCallback(mteeMaterial, null);
    }

    @Override
    public boolean updateParams(PublicConfigListener listener) {
        // Runs at once on the caller's thread with no activity or thread check, and always returns
        // true.
        this.hub.loadPublicConfig(listener);
        return true;
    }

    @Override
    public boolean applyMaterialWithCallback(final Material mteeMaterial, final DetectionResultCallback listener) {
        if (!this.hub.isHubActive()) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTEEBaseController", "[AppMsg][ChangeMaterial]applyMaterial ignore, the curr ctrl is inactive");
            }
            return false;
        }
        // The copy is made before any thread hop, so the posted task and loadMaterial work on this
        // instance rather than on the caller's object.
        Material copy = new Material();
        copy.copyFrom(mteeMaterial);
        if (!this.hub.isInRenderThread()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEEBaseController", "[ChangeMaterial]applyMaterial in work thread, post to opt thread");
            }
            // Re-enters this method on the render thread with the copy. The activity check runs
            // again there, so a hub that went inactive in the meantime drops the request.
            this.hub.runOnRenderThread(new NamedTask("EE-applyMaterial") {
                @Override
                public void execute() {
                    BaseController.this.applyMaterialWithCallback(copy, listener);
                }
            });
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEEBaseController", "[AppMsg][ChangeMaterial]applyMaterial in opt thread:" + copy.toString());
            }
            if (CameraLogger.enabled) {
                this.hub.logInfo("apply material");
            }
            // The apply path passes load mode 0, add passes 1 and clear passes 2, so this number
            // alone selects the operation in loadMaterial.
            this.hub.loadMaterial(copy, 0, listener);
        }
        return true;
    }

    @Override
    public boolean applyMaterial(Material material) {
        return this.applyMaterialWithCallback(material, null);
    }

    @Override
    public boolean clearMaterial(final Material mteeMaterial, final DetectionResultCallback listener) {
        if (!this.hub.isHubActive()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEEBaseController", "[AppMsg][ChangeMaterial]clearMaterial ignore, the curr ctrl is inactive");
            }
            return false;
        }
        // Follows the same copy-then-dispatch sequence as apply; only the log text and the load
        // mode differ.
        Material copy = new Material();
        copy.copyFrom(mteeMaterial);
        if (!this.hub.isInRenderThread()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEEBaseController", "[ChangeMaterial]clearMaterial in work thread, post opt thread");
            }
            this.hub.runOnRenderThread(new NamedTask("EE-clearMaterial") {
                @Override
                public void execute() {
                    BaseController.this.clearMaterial(copy, listener);
                }
            });
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEEBaseController", "[AppMsg][ChangeMaterial]clearMaterial in opt thread:" + copy.toString());
            }
            if (CameraLogger.enabled) {
                this.hub.logInfo("clear material with mteeMaterial");
            }
            // Mode 2 is the clear operation.
            this.hub.loadMaterial(copy, 2, listener);
        }
        return true;
    }

    @Override
    public boolean updateOptionParams(OptionParamsListener listener) {
        // Queued without an activity check here; EditOptionParamsTask checks whether the hub is
        // active when it runs.
        this.hub.postTask(new EditOptionParamsTask(hub, "editor OptionParams", listener));
        return true;
    }

    @Override
    public boolean addMaterialWithCallback(final Material mteeMaterial, final DetectionResultCallback listener) {
        if (!this.hub.isHubActive()) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTEEBaseController", "[AppMsg][ChangeMaterial]addMaterial ignore, the curr ctrl is inactive");
            }
            return false;
        }
        Material copy = new Material();
        copy.copyFrom(mteeMaterial);
        if (!this.hub.isInRenderThread()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEEBaseController", "[ChangeMaterial]addMaterial in work thread, post to opt thread");
            }
            this.hub.runOnRenderThread(new NamedTask("EE-addMaterial") {
                @Override
                public void execute() {
                    BaseController.this.addMaterialWithCallback(copy, listener);
                }
            });
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEEBaseController", "[AppMsg][ChangeMaterial]addMaterial in opt thread:" + copy.toString());
            }
            if (CameraLogger.enabled) {
                this.hub.logInfo("replace material");
            }
            // Mode 1 is the add operation, even though its log text calls it a replace.
            this.hub.loadMaterial(copy, 1, listener);
        }
        return true;
    }

    @Override
    public MTEEFeatureQuery getFeatureQuery() {
        MteeRender render = this.hub;
        // Only a ready render yields a query. Otherwise this logs an error and returns null, and
        // it also returns null when mteeInterface is null.
        boolean ready = render.isRenderReady();
        MTEEFeatureQuery query = null;
        if (!ready) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTEERender", "getFeatureQuery. thread error, please call it on render thread");
            }
        } else {
            MTEEInterface mteeInterface = render.mteeInterface;
            if (mteeInterface != null) {
                query = mteeInterface.getFeatureQuery();
            }
        }
        return query;
    }

    @Override
    public AiParams getRenderParams() {
        AiParams params = null;
        if (this.hub.aiParams != null) {
            try {
                // Returns a clone instead of the hub's own instance. The result is null when no
                // params are set or when cloning throws, which is only logged.
                params = (AiParams) this.hub.aiParams.clone();
            } catch (CloneNotSupportedException e) {
                CameraLogger.errorThrowable("MTEERender", e);
            }
        }
        return params;
    }

    @Override
    public void setFrameType(int frameType) {
        // Queued as a SetFrameTypeTask, which ignores the type if GL resources are not initialised
        // yet.
        this.hub.postTask(new SetFrameTypeTask(hub, "EE-setFrameType", frameType));
    }

}
