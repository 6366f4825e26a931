/*
 * Process-wide static settings for the cache layer: a mode flag where 1 turns on debug logging
 * across the download code, a loader, a model path and version, extra models kept in insertion
 * order, and an optional progress listener.
 */
package app.cache.config;

import com.renvozo.library.medical.common.bean.ExtraModelEntity;

import app.device.util.TextureLevelUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CacheConfig {

    public static final CacheConfig INSTANCE = new CacheConfig();


    public static boolean isDebugMode() {
        return mode == 1;
    }



    public static ModelLoader loader;

    public static String defaultMode = "meiyan";

    public static float threshold = 1.5f;

    public static int mode = 0;

    public static Map<String, ExtraModelEntity> extraModels = new LinkedHashMap<>();


    public static String modelPath;

    public static String modelVersion;


    public static ProgressListener progressListener = null;


    public final boolean isVersionSupported() {
        return TextureLevelUtil.getTextureLevel() >= 4281;
    }
}
