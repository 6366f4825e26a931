package app.render.material.controller.strategy;

import app.render.strategy.core.ConfigurableStrategy;
import app.render.strategy.core.RenderStrategy;

/**
 * Abstract base strategy. Its Builder adds nothing beyond ConfigurableStrategy.Builder.
 */
public abstract class StrategyBase extends RenderStrategy {

    public static class Builder extends ConfigurableStrategy.Builder<StrategyBase.Builder> {
    }

    public StrategyBase(Builder builder) {
        super(builder);
    }
}
