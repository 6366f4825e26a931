package app.camera.impl.strategy;

import camera.config.strategy.base.BaseConfig;
import camera.config.strategy.base.StrategyBase;

/**
 * A camera strategy that the engine asks before its own defaults: defaultType marks the camera
 * core's own strategy, and it is valid once init has found its part of the strategy config.
 */
public abstract class BaseStrategy extends StrategyBase {
    public boolean defaultType;
    public boolean valid;

    public BaseStrategy(BaseConfig.Builder builder) {
        super(builder);
    }

    public boolean isValid() {
        return valid;
    }
}
