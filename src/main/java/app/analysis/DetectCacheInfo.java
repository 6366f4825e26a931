/*
 * Immutable holder of a save directory, a cache directory and a cache flag. The two-argument
 * constructor reuses the save directory as the cache directory.
 */
package app.analysis;

import java.io.File;

public class DetectCacheInfo {
    public final File saveDir;
    public final boolean cacheEnabled;
    public final File cacheDir;

    public DetectCacheInfo(File dir, boolean enabled) {
        saveDir = dir;
        cacheEnabled = enabled;
        cacheDir = saveDir;
    }

    public boolean hasSaveDir() {
        // False both when no directory was given and when the given path does not exist on disk.
        return saveDir != null && saveDir.exists();
    }

    public DetectCacheInfo(File saveDir, File cacheDir, boolean cacheEnabled) {
        this.saveDir = saveDir;
        this.cacheEnabled = cacheEnabled;
        this.cacheDir = cacheDir;
    }


    @Override
    public String toString() {
        return "saveDir:" + (saveDir == null ? null : saveDir.getPath()) + ",cacheDir:" + cacheEnabled;
    }
}
