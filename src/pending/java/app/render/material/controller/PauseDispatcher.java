package app.render.material.controller;

import app.ai.body.DetectorBase;

public class PauseDispatcher implements MteeRender.ModuleCallback {
    /**
     * Ignores the hub; pauses each DetectorBase item passed to accept.
     */
    public PauseDispatcher(MteeRender hub) {
    }

    @Override
    public void accept(DetectorBase item) {
        item.pause();
    }
}
