package app.render.material.controller;

import app.ai.body.DetectorBase;

public class ResumeDispatcher implements MteeRender.ModuleCallback {
    /**
     * Ignores the hub; has each DetectorBase item passed to accept push its native data (before the draw).
     */
    public ResumeDispatcher(MteeRender hub) {
    }

    @Override
    public void accept(DetectorBase item) {
        item.applyNativeData();
    }
}
