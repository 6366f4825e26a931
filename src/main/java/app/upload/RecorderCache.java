/*
 * Manages the upload recorder directory under the app's external cache directory. clearRecorders
 * deletes its contents, either all of them or only the expired ones, and logs how many
 * milliseconds that took. isExpired supplies the age test.
 */
package app.upload;

import com.renvozo.library.application.BaseApplication;

import app.common.util.CommonUtils;
import app.upload.util.MtLog;

import java.io.File;
import java.util.Date;

public class RecorderCache {

    public static final String CACHE_DIR = BaseApplication.getBaseApplication().getExternalCacheDir() + "/QiniuAndroid";

    public static void clearRecorders(boolean isOnlyExpired) {
        long clearTime = System.currentTimeMillis();
        CommonUtils.deleteDirectoryContents(new File(CACHE_DIR), isOnlyExpired);

        String key = String.valueOf(System.currentTimeMillis() - clearTime);
        if (isOnlyExpired) {
            MtLog.logDebug("MtRecorderManager", "clear expired recorders cost:" + key);
        } else {
            MtLog.logDebug("MtRecorderManager", "cleaer all the recorders cost:" + key);
        }
    }

    // a recorder expires 48 hours after its last modification
    public static boolean isExpired(File file) {
        // 172800000 ms is 48 × 3,600,000. Because the comparison is strict, a file modified
        // exactly that long ago does not count as expired yet.
        return file.lastModified() + 172800000L < new Date().getTime();
    }
}
