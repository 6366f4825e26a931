package app.render.material.controller;

import app.ai.body.DetectorBase;

public class PauseDispatcher implements MteeRender.ModuleCallback {
    /**
     * Ignores the hub; resets each DetectorBase item passed to accept (after the draw).
     */
    public PauseDispatcher(MteeRender hub) {
    }

    @Override
    public void accept(DetectorBase item) {
        item.reset();
    }
}
