/*
 * Queued task that, once GL resources are initialised, reruns the initializer's option, AI-engine
 * and public-config setup, rebinds renderInfo to the engine and reapplies data requirements.
 */
package app.render.material.controller;

import app.ai.init.EditorInitializer;
import app.camera.thread.NamedTask;
import i.a.c.g.a.camera.util.CameraLogger;

public class RestoreRenderTask extends NamedTask {
    public final MteeRender hub;

    public RestoreRenderTask(MteeRender mteeRender, String optParamCache) {
        super(optParamCache);
        this.hub = mteeRender;
    }

    @Override
    public void execute() {
        // Returns before touching anything if GL is not initialised, and the task is not
        // rescheduled here.
        if (!this.hub.glResourceInit) {
            if (CameraLogger.enabled) {
                this.hub.logInfo("autoRestore , gl not init");
            }
            return;
        }
        EditorInitializer initializer = this.hub.initializer;
        if (initializer != null) {
            if (CameraLogger.enabled) {
                initializer.log("restoreInGL");
            }
            // These steps run in this order. With no initializer they are skipped, but the engine
            // rebind below still happens.
            initializer.initOptionParams();
            initializer.initAiEngineParams();
            initializer.initPublicConfig();
        }
        this.hub.renderInfo.engine = this.hub.mteeInterface;
        this.hub.applyDataRequire();
    }
}
