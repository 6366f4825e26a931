/*
 * Loads a fixed list of native libraries at most once per process, guarded by a shared lock and a
 * static flag. Each library goes through loadLibrary, which uses ScreenUtils when an application
 * context is set and CommonUtils otherwise. Constructing an instance triggers the load, so any
 * subclass instance does the same.
 */
package app.nativelib;

import android.content.Context;

import app.core.os.util.CommonUtils;
import app.support.jni.loader.ScreenUtils;

public class NativeLibLoader {
    public static final Object lock = new Object();
    /**
     * Set only after every required library has loaded; if one of them throws, it stays false and
     * the next call tries the whole list again.
     */
    public static boolean loaded;
    /**
     * Read once at the start of loadAllLibraries; while it is null, every library goes through
     * CommonUtils instead of ScreenUtils.
     */
    public static Context appContext;

    public NativeLibLoader() {
        loadAllLibraries();
    }

    public static void loadLibrary(Context context, String libs) {
        if (context != null) {
            ScreenUtils.loadLibrary(context, libs);
        } else {
            CommonUtils.loadNativeLibrary(libs);
        }
    }

    public static void loadAllLibraries() {
        Context context = appContext;
        if (!loaded) {
            synchronized (lock) {
                // Second check under the lock, so two threads that both passed the first check
                // load the list only once.
                if (!loaded) {
                    // optional libraries: a failure is only printed
                    try {
                        loadLibrary(context, "gnustl_shared");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        loadLibrary(context, "c++_shared");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        loadLibrary(context, "ffmpeg");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        loadLibrary(context, "fftw3");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Required libraries: an exception here leaves the method and leaves loaded
                    // false.
                    loadLibrary(context, "aicodec");
                    loadLibrary(context, "yuv");
                    loadLibrary(context, "Manis");
                    loadLibrary(context, "MTAiInterface");
                    loadLibrary(context, "MTARMPM");
                    loadLibrary(context, "mtrteffectcore");
                    loadLibrary(context, "ARKernelInterface");
                    loaded = true;
                }
            }
        }
    }
}
