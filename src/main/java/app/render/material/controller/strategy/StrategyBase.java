package app.render.material.controller.strategy;

import app.render.strategy.RenderStrategyBase;

/**
 * Abstract base strategy. Its Builder adds nothing beyond ConfigurableStrategy.Builder.
 */
public abstract class StrategyBase extends RenderStrategyBase {
    /**
     * Whether the strategy is active, and the scene and type whose remote entries it reads; nothing
     * in the tree sets them, so a strategy reads as inactive and takes the "Def" entries.
     */
    public boolean active;
    public String scene;
    public String variant;

    public static class Builder extends RenderStrategyBase.RenderStrategyBuilder {
    }

    public StrategyBase(Builder builder) {
        super(builder);
    }
}
