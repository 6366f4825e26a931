/*
 * File helpers for downloads: ensureFile returns an existing file or creates it along with its
 * missing parent directories, deleteFile removes a file if present, and fileExists checks a path,
 * treating null or empty as absent.
 */
package app.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /**
     * Returns null for a null or empty path or when the file cannot be created. Example:
     * "/sdcard/a/b.jpg" gives parent "/sdcard/a/", which is created if missing and becomes
     * baseDir, then b.jpg is created empty.
     */
    public static File ensureFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) return file;
            if (file.isDirectory()) {
                file.mkdirs();
                return file;
            }
            // Fallback directory, the external storage root, used when the parent is missing or is
            // the root.
            String baseDir = Environment.getExternalStorageDirectory().getPath() + "/";
            if (!TextUtils.isEmpty(path)) {
                String parent = new File(path).getParent();
                if (!TextUtils.isEmpty(parent)) {
                    String parentPath = parent + "/";
                    if (!fileExists(parentPath) && !TextUtils.isEmpty(parentPath)) {
                        File dir = new File(parentPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    }
                    File parentDir = new File(parentPath);
                    try {
                        // Use the parent directory unless it is missing or the root
                        if (parentDir.exists() && !parentDir.getPath().equals("") && !parentDir.getPath().equals("/")) {
                            baseDir = parentPath;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            if (new File(baseDir).exists()) {
                try {
                    file.createNewFile();
                    return file;
                } catch (IOException ie) {
                    DownloadLog.logger.e("a", ie);
                    return null;
                }
            }
            // When baseDir still does not exist and cannot be created either, the method falls
            // through and returns null.
            if (new File(baseDir).mkdirs()) {
                try {
                    file.createNewFile();
                    return file;
                } catch (IOException ie) {
                    DownloadLog.logger.e("a", ie);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Logs the path after trying to delete an existing file, even if delete returned false.
     */
    public static void deleteFile(String path) {
        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("delete : ");
                stringBuilder.append(path);
                DownloadLog.logger.d("a", stringBuilder.toString());
            }
        }

    }

    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File filePath = new File(path);
            return filePath.exists();
        }
    }
}
