package app.render.strategy;

import camera.config.strategy.base.BaseConfig;
import camera.config.strategy.base.StrategyBase;

/**
 * Only passes the builder up; the builder adds nothing to BaseConfig.Builder.
 */
public abstract class RenderStrategyBase extends StrategyBase {
    public RenderStrategyBase(RenderStrategyBuilder builder) {
        super(builder);
    }

    public static class RenderStrategyBuilder extends BaseConfig.Builder<RenderStrategyBuilder> {

    }
}
