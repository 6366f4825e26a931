/*
 * Resolves and caches two storage directories: a cache directory and a material directory beside
 * the model path's folder. Each getter creates its directory if it is absent and keeps the result
 * in a static field, where an empty string means not yet resolved.
 */
package app.device.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import app.cache.config.CacheConfig;
import app.common.util.CommonUtils;

import java.io.File;

public class PathUtils {

    public static String cachePath = "";
    public static String materialPath = "";
    public static String reservedPath = "";
    public static final String appCacheDir = Environment.getExternalStorageDirectory() + "/Android/data/" + BaseApplication.getApplication().getPackageName() + "/cache";

    static {
        String appStorageDir = Environment.getExternalStorageDirectory() + "/Android/data/" + BaseApplication.getApplication().getPackageName();
        BaseApplication.getApplication().getPackageName();
    }

    public static String getCachePath() {
        if (TextUtils.isEmpty(cachePath)) {
            Context ctx = BaseApplication.getApplication().getApplicationContext();
            if (ctx != null) {
                // The context's external cache directory is preferred.
                File file = ctx.getExternalCacheDir();
                if (file != null) {
                    cachePath = file.getPath();
                }
            }
            // This fallback applies when there is no context or getExternalCacheDir returns null,
            // as when external storage is unavailable.
            if (TextUtils.isEmpty(cachePath)) {
                cachePath = appCacheDir;
            }
            if (!CommonUtils.fileExists(cachePath)) {
                CommonUtils.ensureDirectory(cachePath);
            }
            return cachePath;
        }
        return cachePath;
    }

    public static String getMaterialPath() {
        if (!TextUtils.isEmpty(materialPath)) {
            return materialPath;
        }
        String modelPath = CacheConfig.modelPath;
        // With no configured model path, the cache path is used as the base.
        if (modelPath == null) {
            modelPath = getCachePath();
        }
        // Takes the parent of the base path, so a base of .../Android/data/pkg/cache gives
        // .../Android/data/pkg/material.
        String path = String.format("%s" + File.separator + "material", (new File(modelPath)).getParent());
        if (!CommonUtils.fileExists(path)) {
            CommonUtils.ensureDirectory(path);
        }
        materialPath = path;
        return path;
    }

}
