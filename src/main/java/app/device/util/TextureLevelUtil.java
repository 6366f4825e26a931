/*
 * Sorts the texture level, which callers set in textureLevel, into the ranges 2000 to 2999, 3000
 * to 3999, and 4000 or more.
 */
package app.device.util;

import app.cache.config.CacheConfig;

public final class TextureLevelUtil {
    public static int textureLevel = -1;

    /**
     * In debug mode an unset level of -1 throws. In other builds -1 is returned, and every range
     * check below is then false.
     */
    public static final int getTextureLevel() {
        if (textureLevel == -1) {
            if (CacheConfig.isDebugMode()) {
                throw new RuntimeException("请设置mTextureLevel，需要用于机型判断，部分美颜效果需要使用");
            }
        }
        return textureLevel;
    }

    public static final boolean isLevel3() {
        int textureLevel = getTextureLevel();
        return 3000 <= textureLevel && 4000 > textureLevel;
    }

    public static final boolean isLevel2() {
        int textureLevel = getTextureLevel();
        return 2000 <= textureLevel && 3000 > textureLevel;
    }

    public static final boolean isLevel4Plus() {
        return getTextureLevel() >= 4000;
    }
}
