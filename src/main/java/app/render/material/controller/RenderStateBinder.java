/*
 * Module callback that points each DetectorBase it receives at the hub's current renderInfo.
 */
package app.render.material.controller;

import app.ai.body.DetectorBase;

public class RenderStateBinder implements MteeRender.ModuleCallback {
    public final MteeRender hub;

    public RenderStateBinder(MteeRender hub) {
        this.hub = hub;
    }

    @Override
    public void accept(DetectorBase item) {
        item.strategyState = this.hub.renderInfo;
    }
}
