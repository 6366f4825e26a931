/*
 * Initializes a render strategy by taking the engine settings from the camera section of a
 * strategy config.
 */
package app.render.material.controller.strategy;

import i.a.c.g.a.strategy.config.StrategyConfig;
import i.a.c.g.a.strategy.config.camera.MteeConfig;
import i.a.c.g.a.strategy.log.StrategyLog;

public class StrategyAdapter extends StrategyBase {
    public MteeConfig activeStrategy;

    public StrategyAdapter(StrategyBase.Builder builder) {
        super(builder);
    }

    @Override
    public boolean init(StrategyConfig strategyConfig) {
        // Being inactive is only logged; initialization still continues.
        if (!active) {
            StrategyLog.debug("MTEEStrategyAdapter", "it's not active");
        }
        // A null config or a null camera section fails and leaves activeStrategy as it was.
        if (strategyConfig == null || strategyConfig.cameraConfig == null) {
            if (StrategyLog.enabled) {
                StrategyLog.error("MTEEStrategyAdapter", "init failed!");
            }
            return false;
        }
        this.activeStrategy = strategyConfig.cameraConfig.mteeConfig;
        return true;
    }
}
