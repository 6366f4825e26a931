/*
 * Queued task that lets a listener edit the engine's option params and then writes them back to
 * the engine.
 */
package app.render.material.controller;

import app.ai.config.OptionRequest;
import app.camera.thread.NamedTask;
import i.a.c.g.a.camera.util.CameraLogger;
import app.media.ar.callback.OptionParamsListener;

public class EditOptionParamsTask extends NamedTask {
    public final MteeRender hub;
    public final OptionParamsListener optionParams;

    public EditOptionParamsTask(MteeRender hub, String tag, OptionParamsListener listener) {
        super(tag);
        this.hub = hub;
        this.optionParams = listener;
    }

    @Override
    public void execute() {
        // When the hub is inactive the listener is never called, unlike the null-engine case
        // below, which calls it with null.
        if (!this.hub.isHubActive()) {
            this.hub.logDebug("editOptionParams but current hub is not active");
        } else if (this.hub.mteeInterface != null) {
            if (this.hub.paramsHolder.optionParams == null) {
                this.hub.paramsHolder.optionParams = new OptionRequest(this.hub.mteeInterface, this.hub.mteeInterface.getOptionParams());
            }
            // The OptionRequest is created once from the engine's current option params and reused
            // on later runs. The listener edits those params in place before setOptionParams
            // pushes them, so this order matters.
            this.optionParams.onOptionParams(this.hub.paramsHolder.optionParams.params);
            OptionRequest request = this.hub.paramsHolder.optionParams;
            request.engine.setOptionParams(request.params);
        } else {
            if (CameraLogger.enabled) {
                this.hub.logDebug("editOptionParams but mtee is not ready,active:" + this.hub.isActive());
            }
            this.optionParams.onOptionParams(null);
        }
    }
}
