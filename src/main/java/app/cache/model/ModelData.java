/*
 * Describes one model file by its key, path, required flag and expected size. checkFileSize tests
 * whether a given size exactly equals the expected size, and logs both values in debug mode.
 * Example: with fileSize 2048, a compareSize of 2048 returns true and 2047 returns false.
 */
package app.cache.model;

import com.renvozo.library.util.Debug.Debug;

import app.cache.config.CacheConfig;

public final class ModelData {
    public String modeKey;

    public String path;

    public boolean required;

    public long fileSize = 0L;

    public ModelData(String modeKey, String path, boolean required, long fileSize, int flags, int options) {
        this.modeKey = modeKey;
        this.path = path;
        this.required = required;
        this.fileSize = fileSize;
    }

    public final boolean checkFileSize(long compareSize) {
        if (CacheConfig.isDebugMode()) {
            Debug.h("FaceShapeModelData", modeKey + " - fileSize : " + fileSize + " compareSize : " + compareSize);
        }
        return fileSize == compareSize;
    }

}
