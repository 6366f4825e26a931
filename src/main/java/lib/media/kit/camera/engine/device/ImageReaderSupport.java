/*
 * Answers whether ImageReader may be used by reading the IMAGE_READER_SUPPORT preference once and
 * caching the answer in a volatile Boolean behind double-checked locking.
 */
package lib.media.kit.camera.engine.device;

import android.content.Context;
import android.content.SharedPreferences;

import media.camera.kit.lib.core.init.env.AppContextHolder;
import camera.sdk.device.PictureUtils;

/**
 * Tells whether ImageReader may be used, read once from the "IMAGE_READER_SUPPORT" preference and cached.
 */
public class ImageReaderSupport {

    /**
     * Null until first resolved; after that, every call returns it without locking.
     */
    public static volatile Boolean cachedSupport;

    /**
     * 返回是否支持ImageReader；没有Context时返回true且不缓存结果
     */
    public static boolean isSupported() {
        if (cachedSupport == null) {
            synchronized(ImageReaderSupport.class) {
                if (cachedSupport == null) {
                    final Context context = AppContextHolder.instance.context;
                    if (context == null) {
                        // Returns true without caching, so a later call made once a context is set
                        // still reads the preference.
                        return true;
                    }
                    final SharedPreferences configuration = PictureUtils.getSettingPrefs(context);
                    if (configuration == null) {
                        cachedSupport = false;
                    } else {
                        // An absent key defaults to true, while a null preferences object caches
                        // false.
                        final boolean supported = configuration.getBoolean("IMAGE_READER_SUPPORT", true);
                        cachedSupport = supported ? true : false;
                    }
                }
            }
        }

        return cachedSupport;
    }
}
