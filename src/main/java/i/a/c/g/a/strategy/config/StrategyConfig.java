/*
 * Top-level config reader under the prefix strategy_, holding camera and render sections that this
 * class leaves null.
 */
package i.a.c.g.a.strategy.config;

import i.a.c.g.a.strategy.config.camera.CameraConfig;
import i.a.c.g.a.strategy.config.render.RenderConfig;

public class StrategyConfig extends ConfigReader {
    public CameraConfig cameraConfig;
    public RenderConfig renderConfig;

    public StrategyConfig() {
        super("strategy_");
    }
}
