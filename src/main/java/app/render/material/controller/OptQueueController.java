/*
 * Controller that defers AI-engine and effect-param edits until the hub reports it is ready to
 * render, posting itself through postTask until then.
 */
package app.render.material.controller;

import app.ai.config.AiParams;
import app.camera.thread.NamedTask;
import i.a.c.g.a.camera.util.CameraLogger;
import app.media.ar.callback.EffectParamsListener;

public class OptQueueController extends BaseController {

    public OptQueueController(MteeRender MTEERender) {
        super(MTEERender);
    }

    @Override
    public boolean editAiEngineParams(final AiParams params) {
        // Null params are dropped but still reported as success.
        if (params == null) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEEControllerOptQueueImpl", "editMTEEAiEngineParams ignore, the params is null");
            }
            return true;
        } else if (!this.hub.isRenderReady()) {
            // The task calls this method again, so readiness is checked once more when it runs and
            // the task may post itself again.
            this.hub.postTask(new NamedTask("EE-aiEngineParams") {
                @Override
                public void execute() {
                    OptQueueController.this.editAiEngineParams(params);
                }
            });
            return true;
        }

        if (CameraLogger.enabled) {
            CameraLogger.error("MTEEControllerOptQueueImpl", "editMTEEAiEngineParams:" + params.toString());
        }
        // The same object becomes both the hub's aiParams and renderInfo.config, so later changes
        // to params show up in both places.
        this.hub.aiParams = params;
        this.hub.renderInfo.config = this.hub.aiParams;
        return true;
    }

    @Override
    public void editParams(final EffectParamsListener listener) {
        if (!this.hub.isRenderReady()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEEControllerOptQueueImpl", "[EditParams][AppMsg]editParams post to gl thread");
            }
            // Queued in the same way, so the listener runs through hub.editParams only once the
            // hub is ready.
            this.hub.postTask(new NamedTask("EE-editParams") {
                @Override
                public void execute() {
                    OptQueueController.this.editParams(listener);
                }
            });
            return;
        }
        this.hub.editParams(listener);
    }
}
