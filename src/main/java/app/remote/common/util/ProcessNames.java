/*
 * Returns the current process name, from the platform on Android P and later, otherwise from the
 * process's /proc cmdline file, and null when that file cannot be read.
 */
package app.remote.common.util;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;

/** The name of the process this code runs in. */
public final class ProcessNames {

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            // cmdline holds NUL-terminated arguments, so the name ends at the first zero byte or
            // at the bytes read; a read of -1 leaves end at 0 and gives an empty string.
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end);
        } catch (Exception e) {
            return null;
        }
    }
}
