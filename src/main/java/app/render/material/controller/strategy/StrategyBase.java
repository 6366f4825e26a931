package app.render.material.controller.strategy;

import app.render.strategy.RenderStrategyBase;

/**
 * Abstract base strategy. Its Builder adds nothing beyond ConfigurableStrategy.Builder.
 */
public abstract class StrategyBase extends RenderStrategyBase {

    public static class Builder extends RenderStrategyBase.RenderStrategyBuilder {
    }

    public StrategyBase(Builder builder) {
        super(builder);
    }
}
