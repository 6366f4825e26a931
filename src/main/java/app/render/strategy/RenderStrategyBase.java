package app.render.strategy;

import camera.config.strategy.base.BaseConfig;
import camera.config.strategy.base.StrategyBase;
import i.a.c.g.a.strategy.config.StrategyConfig;

/**
 * A render strategy made from the camera's strategy config: the builder carries the config
 * manager's config and whether it was initialized, and an initialized one inits the strategy.
 */
public abstract class RenderStrategyBase extends StrategyBase {
    public RenderStrategyBase(RenderStrategyBuilder builder) {
        super(builder);
        if (builder.initialized) {
            init(builder.config);
        }
    }

    public static class RenderStrategyBuilder extends BaseConfig.Builder<RenderStrategyBuilder> {
        public boolean initialized;
        public StrategyConfig config;
    }
}
