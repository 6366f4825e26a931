/*
 * Checks external storage for readability and free space.
 */
package app.lib.common.helper.util;

import android.os.Environment;
import android.os.StatFs;

import com.renvozo.library.util.DeviceParamsHelper;

public class CommonUtils {
    /** External storage is there with at least 10 MB free. */
    public static boolean hasMinimumStorage() {
        // Unreadable storage fails before StatFs is touched.
        if (!DeviceParamsHelper.INSTANCE.isStorageReadable()) {
            return false;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // 10L keeps the math in long: 10 × 1024 × 1024 = 10,485,760 bytes.
            return stat.getAvailableBytes() >= 10L * 1024 * 1024;
        } catch (IllegalArgumentException e) {
            // StatFs throws this for a path it can't stat, which counts as no room.
            return false;
        }
    }
}
