/*
 * Abstract config that supplies a name and, for each string key, a set of model keys.
 */
package ai.engine.config;

import app.render.config.ModelKey;

import java.util.Map;
import java.util.Set;

public abstract class BaseEngineConfig implements ConfigMarker {
    public abstract String getConfigName();

    public abstract Map<String, Set<ModelKey>> getModels();
}
