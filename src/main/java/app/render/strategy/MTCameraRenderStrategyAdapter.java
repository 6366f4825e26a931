/*
 * A render strategy that, on init, wraps the config's render config in a RenderStrategyState and
 * adds it to the inherited strategies list.
 */
package app.render.strategy;

import i.a.c.g.a.strategy.config.StrategyConfig;
import i.a.c.g.a.strategy.config.render.RenderConfig;
import i.a.c.g.a.camera.util.CameraLogger;

public class MTCameraRenderStrategyAdapter extends RenderStrategyBase {

    public RenderConfig renderSource;
    /**
     * init can run from the superclass constructor, before subclass field initializers run; adding
     * an initializer to these fields would overwrite what init stored.
     */
    public RenderStrategyState state;

    public MTCameraRenderStrategyAdapter(RenderStrategyBuilder builder) {
        super(builder);
    }

    @Override
    public boolean init(StrategyConfig config) {
        if (config == null || config.renderConfig == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTCameraRenderStrategyAdapterImpl", "init failed!");
            }
            return false;
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraRenderStrategyAdapterImpl", "init");
        }
        renderSource = config.renderConfig;
        state = new RenderStrategyState();
        state.renderSource = renderSource;
        strategies.add(state);
        return true;
    }
}
