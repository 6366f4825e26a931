package i.a.c.g.a.strategy.config;

import app.remoteconfig.fetch.PreferenceStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.camera.impl.strategy.config.RatioConfig;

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

    /**
     * The remote value of key for a type and scene given as selectors ("tDef"/"sDef" for the
     * defaults): the entry named key + "_" + type + "-" + scene, as text; null when there is none.
     */
    public String lookup(String key, String type, String scene) {
        if (configs == null) {
            return null;
        }
        PreferenceStorage value = configs.get(key + "_" + type + "-" + scene);
        return value == null ? null : value.getPrefsName();
    }

    /**
     * A ratio map: a JSON object whose names are ratios "W:H" and whose values hold the picture
     * ratio to use ("width", "height") and "fitPreview". Empty for no or unreadable text.
     */
    public Map<SizeKey, RatioConfig> toConfigMap(String json) {
        Map<SizeKey, RatioConfig> map = new HashMap<>();
        for (Map.Entry<SizeKey, JSONObject> entry : readRatioObjects(json).entrySet()) {
            JSONObject value = entry.getValue();
            map.put(entry.getKey(), new RatioConfig(value.optInt("width"), value.optInt("height"),
                    value.optBoolean("fitPreview")));
        }
        return map;
    }

    /**
     * The expected sizes per ratio: a JSON object whose names are ratios "W:H" and whose values
     * hold "width", "height" and the match "mode" (see SizeConfigValue).
     */
    public Map<SizeKey, SizeConfigValue> readSizeMap(String key, String type, String scene) {
        Map<SizeKey, SizeConfigValue> map = new HashMap<>();
        for (Map.Entry<SizeKey, JSONObject> entry : readRatioObjects(lookup(key, type, scene)).entrySet()) {
            JSONObject value = entry.getValue();
            map.put(entry.getKey(), new SizeConfigValue(value.optInt("width"), value.optInt("height"),
                    value.optInt("mode")));
        }
        return map;
    }

    private static Map<SizeKey, JSONObject> readRatioObjects(String json) {
        Map<SizeKey, JSONObject> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                String[] ratio = name.split(":");
                JSONObject value = object.optJSONObject(name);
                if (ratio.length == 2 && value != null) {
                    map.put(SizeKey.of(Integer.parseInt(ratio[0].trim()), Integer.parseInt(ratio[1].trim())), value);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            map.clear();
        }
        return map;
    }
}
