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

    /**
     * The remote value of key for a scene and type: the entry named key + "_t" + type + "-s" +
     * scene, "Def" standing for a null scene or type (e.g. "camera_simpleConfig_infoCollectionOpen
     * _tDef-sDef"). Null when there is no such entry or it is not a boolean.
     */
    public Boolean getBoolean(String key, String scene, String type) {
        if (configs == null) {
            return null;
        }
        PreferenceStorage value = configs.get(key + "_t" + (type == null ? "Def" : type)
                + "-s" + (scene == null ? "Def" : scene));
        if (value == null) {
            return null;
        }
        try {
            return value.isDeveloperMode();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
