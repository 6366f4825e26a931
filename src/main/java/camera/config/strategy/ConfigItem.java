/*
 * Abstract strategy item built from a BaseConfig builder; each concrete item must answer isValid.
 */
package camera.config.strategy;

import camera.config.strategy.base.BaseConfig;
import camera.config.strategy.base.StrategyItem;

public abstract class ConfigItem extends StrategyItem {
	public ConfigItem(BaseConfig.Builder builder) {
		super(builder);
	}

	/**
	 * Builder subtype typed to itself, with no members of its own.
	 */
	public static class ConfigItemKey extends BaseConfig.Builder<ConfigItemKey> {

	}

	public abstract boolean isValid();
}
