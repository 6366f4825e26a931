/*
 * Builds the path of an "ee" subfolder under the app's first external files directory, creating
 * both directories as needed, and returns null when no external directory is available.
 */
package app.media.ar.support;

import android.content.Context;

import app.common.util.CommonUtils;
import i.a.c.g.a.camera.util.StoragePaths;

import java.io.File;

public class CacheDirResolver {

    public static final String subDirName = "ee" + File.separator;

    public static String getSubDirPath(Context context) {
        String rootDir;
        // The external files root is resolved once and cached in StoragePaths
        if (StoragePaths.directory != null) {
            rootDir = StoragePaths.directory;
        } else {
            // The check is repeated inside the lock so only one thread resolves and stores the
            // root.
            synchronized (StoragePaths.class) {
                if (StoragePaths.directory != null) {
                    rootDir = StoragePaths.directory;
                } else {
                    File[] externalFilesDirs = context.getExternalFilesDirs(null);
                    // With no external files directories the root stays unset, so a later call
                    // tries again.
                    if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                        StoragePaths.directory = externalFilesDirs[0] + StoragePaths.segment;
                        CommonUtils.ensureDirectory(StoragePaths.directory);
                        rootDir = StoragePaths.directory;
                    } else {
                        rootDir = null;
                    }
                }
            }
        }
        if (rootDir == null) {
            return null;
        }
        // subDirName ends with File.separator, so the returned path ends with a separator too,
        // e.g. the root followed by "ee/".
        String dirPath = rootDir + subDirName;
        CommonUtils.ensureDirectory(dirPath);
        return dirPath;
    }
}
