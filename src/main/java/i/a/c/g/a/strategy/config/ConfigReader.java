package i.a.c.g.a.strategy.config;

import app.remoteconfig.fetch.PreferenceStorage;

import java.util.Map;

/**
 * Base of the camera strategy configs: each reads the remote config entries whose keys start
 * with its prefix (e.g. "camera_cameraCommon_pictureSize_").
 */
public class ConfigReader {
    public final String prefix;
    public final Map<String, PreferenceStorage> configs;
    public final Map<String, PreferenceStorage> checkConfigs;

    public ConfigReader(String prefix) {
        this(prefix, null, null);
    }

    public ConfigReader(String prefix, Map<String, PreferenceStorage> configs) {
        this(prefix, configs, null);
    }

    public ConfigReader(String prefix, Map<String, PreferenceStorage> configs, Map<String, PreferenceStorage> checkConfigs) {
        this.prefix = prefix;
        this.configs = configs;
        this.checkConfigs = checkConfigs;
    }
}
