/*
 * Controller that applies AI-engine and effect-param edits immediately on the calling thread, with
 * no readiness check and no re-posting.
 */
package app.render.material.controller;

import app.ai.config.AiParams;
import i.a.c.g.a.camera.util.CameraLogger;
import app.media.ar.callback.EffectParamsListener;

public class OptQuickController extends BaseController {

    public OptQuickController(MteeRender mteeEditorHub) {
        super(mteeEditorHub);
    }

    @Override
    public boolean editAiEngineParams(final AiParams params) {
        // Null params are ignored but still reported as success.
        if (params == null) {
            return true;
        }
        if (CameraLogger.enabled) {
            CameraLogger.error("MTEEControllerOptQuickImpl", "editMTEEAiEngineParams:" + params.toString());
        }
        // One reference is stored in both aiParams and renderInfo.config.
        this.hub.aiParams = params;
        this.hub.renderInfo.config = this.hub.aiParams;
        return true;
    }

    @Override
    public void editParams(EffectParamsListener listener) {
        this.hub.editParams(listener);
    }

}
