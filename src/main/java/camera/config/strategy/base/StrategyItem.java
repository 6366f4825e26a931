package camera.config.strategy.base;

/**
 * A camera strategy item, made from its builder.
 */
public abstract class StrategyItem {
    public final BaseConfig.Builder builder;

    public StrategyItem(BaseConfig.Builder builder) {
        this.builder = builder;
    }
}
