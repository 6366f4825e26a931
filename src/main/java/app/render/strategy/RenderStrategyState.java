/*
 * A config lookup that also carries a render config reference.
 */
package app.render.strategy;

import camera.config.strategy.ConfigLookup;
import i.a.c.g.a.strategy.config.render.RenderConfig;

/**
 * 渲染策略状态参数维护
 */
public class RenderStrategyState extends ConfigLookup {

    public RenderConfig renderSource;

}
