/*
 * Config reader over the shared preference map for keys under the prefix render_.
 */
package i.a.c.g.a.strategy.config.render;

import app.remoteconfig.fetch.PreferenceStorage;
import i.a.c.g.a.strategy.config.ConfigReader;

import java.util.Map;

public class RenderConfig extends ConfigReader{
    public RenderConfig(Map<String, PreferenceStorage> map) {
        super("render_", map);
    }
}
