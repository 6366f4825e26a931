/*
 * Mutable engine init config holding a name, string parameters and model-key sets per string key;
 * enabled starts true and the config name is fixed.
 */
package ai.engine.config;

import i.a.c.g.a.init.InitConfig;
import app.render.config.ModelKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EngineInitConfig extends InitConfig {

    public String name;
    public final Map<String, String> params = new HashMap<>(16);
    public final Map<String, Set<ModelKey>> models = new HashMap<>(16);
    public boolean enabled = true;

    @Override
    public String getConfigName() {
        return "MTAIEngineInitConfig";
    }

}
