package app.render.strategy;

import camera.config.strategy.base.RenderStrategy;
import camera.config.strategy.base.StrategyBase;

/**
 * Only passes the builder up; the builder adds nothing to RenderStrategy.Builder.
 */
public abstract class RenderStrategyBase extends StrategyBase {
    public RenderStrategyBase(RenderStrategyBuilder builder) {
        super(builder);
    }

    public static class RenderStrategyBuilder extends RenderStrategy.Builder<RenderStrategyBuilder> {

    }
}
