/*
 * Process-level helpers whose results are cached in static fields for the life of the process.
 * getProcessName supplies the name that isProcessRunning matches against running processes. getAbi
 * decides once whether the process is 64-bit. On API 23 and up it asks the system; below that it
 * tries weaker signals one after another until one decides. The answer is then mapped to one of
 * two ARM ABI strings.
 */
package app.hotfix.remote;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import app.sdk.remote.hotfix.support.ActivityCallbacks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Utility class for process related tasks.
 *
 */
public class ProcessUtils {
    /**
     * null means not yet decided; getAbi fills it on first use and never resets it.
     */
    public static Boolean is64Bit;
    public static String cachedProcessName;
    public static String cachedAbiNative;

    public static String getProcessName(Context context) {
        // Only the first call reads the context; later calls return the cached name whatever
        // context is passed.
        if (cachedProcessName == null) {
            String name = context.getApplicationInfo().processName;
            if (name == null) {
                name = context.getPackageName();
            }
            cachedProcessName = name;
        }
        return cachedProcessName;
    }

    /**
     * Check if the app is in the foreground, by looking at the currently running processes.
     *
     * @param context Current application context.
     * @return boolean whether a process of the app is foreground, visible or a foreground service.
     */
    public static boolean isProcessRunning(Context context) {
        // A positive ActivityCallbacks.count answers true without asking the system for running
        // processes.
        if (ActivityCallbacks.count > 0)
            return true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        String packageName = getProcessName(context);
        // With name "com.example.app", this prefix matches "com.example.app:push" but not
        // "com.example.appx".
        String packageNameDot = packageName + ":";
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the main process and its ':'-suffixed sub-processes.
            if (process.processName.equals(packageName) || process.processName.startsWith(packageNameDot)) {
                // Other importance levels, such as cached or background, do not count, and the
                // scan moves on.
                switch (process.importance) {
                    case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                    case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE:
                    case ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE:
                        return true;
                }
            }
        }
        return false;
    }


    /**
     * Get the current ABI.
     *
     * @return A non-empty string for the device ABI.
     */
    public static String getAbi(Context context) {
        if (is64Bit == null) {
            // Check system
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the system reports the process bitness directly, and no heuristics
                // are needed.
                is64Bit = Process.is64Bit();
            } else {
                // Try ClassLoader name
                try {
                    final ClassLoader classLoader = context.getClassLoader();
                    // Asks the class loader where the "art" library lives; a path containing
                    // "lib64" means 64-bit. Any reflection failure is swallowed and leaves the
                    // question open.
                    final Method m = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
                    m.setAccessible(true);
                    final String art = (String) m.invoke(classLoader, "art");
                    if (art != null) {
                        is64Bit = art.contains("lib64");
                    }
                } catch (Throwable ignored) {
                }

                // Check nativeLibraryDir
                if (is64Bit == null) {
                    try {
                        String nativeLibraryDir = context.getPackageManager()
                                .getApplicationInfo(context.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES)
                                .nativeLibraryDir;
                        if (nativeLibraryDir != null) {
                            // The contains checks run first, so ".../arm64" decides 64-bit before
                            // the endsWith tests. A directory matching neither pattern leaves the
                            // value undecided.
                            if (nativeLibraryDir.contains("arm64") || nativeLibraryDir.contains("x86_64")) {
                                is64Bit = true;
                            } else if (nativeLibraryDir.endsWith("arm") || nativeLibraryDir.endsWith("x86")) {
                                is64Bit = false;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }

                // Without a 64-bit ABI on the device the process is 32-bit; otherwise look further
                if (is64Bit == null) {
                    // Defaults to 32-bit, then reopens if the device lists a 64-bit ABI.
                    // [armeabi-v7a, armeabi] gives false, while [arm64-v8a, armeabi-v7a] stays
                    // undecided.
                    is64Bit = false;
                    for (String sysAbi : Build.SUPPORTED_ABIS) {
                        if (sysAbi.equals("arm64-v8a") || sysAbi.equals("x86_64")) {
                            is64Bit = null;
                            break;
                        }
                    }
                }

                // Check "/proc/self/maps" if possible
                if (is64Bit == null) {
                    // Scans the process memory map and stops at the first line mentioning lib64 or
                    // arm64. A read error leaves result null, so the value stays undecided.
                    final File self = new File("/proc/self/maps");
                    if (self.exists() && self.canRead()) {
                        Boolean result = null;

                        try {
                            boolean found = false;
                            try (BufferedReader br = new BufferedReader(new FileReader(self))) {
                                for (String line; (line = br.readLine()) != null; ) {
                                    if (line.contains("lib64") || line.contains("arm64")) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            result = found;
                        } catch (Exception ignored) {
                        }

                        if (result != null) {
                            is64Bit = result;
                        }

                    }
                }

                // If nothing decided, the process is treated as 32-bit.
                if (is64Bit == null) {
                    is64Bit = false;
                }
            }
        }

        // true maps to "arm64-v8a" and false to "armeabi-v7a"; no other value is returned.
        return is64Bit ? "arm64-v8a" : "armeabi-v7a";
    }
}
