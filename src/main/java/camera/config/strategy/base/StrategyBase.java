package camera.config.strategy.base;

import java.util.ArrayList;
import java.util.List;

import camera.config.strategy.ConfigLookup;
import i.a.c.g.a.strategy.config.StrategyConfig;

/**
 * A strategy that takes its part of the strategy config in init and keeps the lookups it builds
 * from it in strategies.
 */
public abstract class StrategyBase extends StrategyItem {
    public final List<ConfigLookup> strategies = new ArrayList<>();

    public StrategyBase(BaseConfig.Builder builder) {
        super(builder);
    }

    /** false when the config lacks this strategy's part. */
    public abstract boolean init(StrategyConfig config);
}
