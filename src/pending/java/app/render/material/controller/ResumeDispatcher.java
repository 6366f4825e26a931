package app.render.material.controller;

import app.ai.body.DetectorBase;

public class ResumeDispatcher implements MteeRender.ModuleCallback {
    /**
     * Ignores the hub; resumes each DetectorBase item passed to accept.
     */
    public ResumeDispatcher(MteeRender hub) {
    }

    @Override
    public void accept(DetectorBase item) {
        item.resume();
    }
}
