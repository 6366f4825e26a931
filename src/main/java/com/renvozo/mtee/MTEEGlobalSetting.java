/*
 * Process-wide setup for the native effect engine: it finds an application Context, loads the
 * native libraries once, and hands the engine the app's AssetManager. Every public setter or query
 * first calls tryLoadLibrary so the matching native method is bound before use, then forwards its
 * arguments unchanged. The loaded flag, Context and AssetManager are static and shared by all
 * callers, and setContext after loading pushes a fresh AssetManager to the engine.
 * getDebugFilePath looks for a debug file on external storage, then in the assets, and caches each
 * lookup.
 */
package com.renvozo.mtee;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.renvozo.core.MTRtEffectConfigJNI;

import app.nativelib.NativeLibLoader;
import app.core.os.util.CommonUtils;
import app.support.jni.loader.ScreenUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Interface of global settings.
 */
public class MTEEGlobalSetting {
    /**
     * Application context, filled lazily by getContext or set by setContext.
     */
    public static Context sContext;
    public static AssetManager sAssetManager;
    /**
     * Tri-state cache for the asset lookup in getDebugFilePath: null means not yet checked.
     */
    public static Boolean sAssetHasDebugFile;
    /**
     * The File location is computed once and reused, but whether it exists is still checked on
     * every call.
     */
    public static File sExternalDebugSearchFile;
    public static final String DEBUG_FILE_NAME = "mtlabee_dfh.bin";
    public static final Object sSyncLock = new Object();
    public static boolean sIsLoadedLibrary = false;

    public static Context getContext(){
        // Reflection is used only while no Context is set; if the class or method is missing or
        // the call throws, the error is swallowed and null is returned, so callers must handle a
        // null Context.
        if (sContext == null) {
            try {
                Class<?> appClz = Class.forName("com.renvozo.library.application.BaseApplication");
                Application application = (Application)appClz.getMethod("getApplication").invoke(null);
                if (application != null) {
                    sContext = application.getApplicationContext();
                }
            } catch (Exception e) {
            }
        }

        return sContext;
    }

    /**
     * 获取资源的 AssetManager
     */
    public static AssetManager getAssetManager(){
        AssetManager assetManager = null;

        Context context = getContext();
        if (context != null) {
            assetManager = context.getAssets();
        }

        return assetManager;
    }

    public static void loadLibrary(Context context, String name) {
        if (context != null) {
            ScreenUtils.loadLibrary(context, name);
        } else {
            CommonUtils.loadNativeLibrary(name);
        }
    }

    /**
     * Requires a non-null context; the engine gets the manager before the static field changes, so
     * a throwing native call leaves sAssetManager as it was.
     */
    public static void updateAssetManager(Context context, boolean isInitial) {
        AssetManager assetManager = context.getAssets();
        native_setAssetManager(assetManager, isInitial);
        sAssetManager = assetManager;
    }

    /**
     * The function is to load dynamic C library.
     */
    public static void loadLibrary() {
        // Double-checked: the outer test skips the lock once loaded, and the inner one stops a
        // thread that waited on the lock from loading a second time.
        if (!sIsLoadedLibrary) {
            synchronized (sSyncLock) {
                if (!sIsLoadedLibrary) {
                    //加载so 文件
                    try {
                        Context context = getContext();
                        // Without a Context the NDK config init and the asset manager update are
                        // skipped, and only the libraries are loaded.
                        if (context != null) {
                            context.getApplicationContext();
                            NativeLibLoader.appContext = context;
                            NativeLibLoader.loadAllLibraries();
                            MTRtEffectConfigJNI.ndkInit(context);
                        } else {
                            NativeLibLoader.loadAllLibraries();
                        }
                        loadLibrary(context, "MTFilterKernel");
                        loadLibrary(context, "mtee");

                        if (context != null) {
                            updateAssetManager(context, true);
                        }
                    } catch (Throwable e) {
                        Log.e("mtee", "Load Library error: ", e);
                    }
                    // Set even when loading threw, so a failed load is logged once and never
                    // retried in this process.
                    sIsLoadedLibrary = true;
                }
            }
        }
    }

    public static void tryLoadLibrary() {
        loadLibrary();
    }

    /**
     * 设置 Context，库已加载时同时更新 AssetManager
     */
    public static void setContext(Context context) {
        // Stores the application context, not the one passed in; a null argument throws.
        sContext = context.getApplicationContext();

        // If loading has not happened yet, loadLibrary passes the manager later with isInitial
        // true.
        if (sIsLoadedLibrary) {
            updateAssetManager(sContext, false);
        }
    }

    public static void setInternalLogLevel(int logLevel) {
        MTEEGlobalSetting.tryLoadLibrary();
        MTEEGlobalSetting.native_setInternalLogLevel(logLevel);
    }

    public static void setDirectory(String path, int typeIndex) {
        MTEEGlobalSetting.tryLoadLibrary();
        native_setDirectory(path, typeIndex);
    }

    public static boolean startSoundService() {
        MTEEGlobalSetting.tryLoadLibrary();
        return native_startSoundService();
    }

    public static void stopSoundService() {
        MTEEGlobalSetting.tryLoadLibrary();
        native_stopSoundService();
    }

    public static void pauseSoundService(boolean isPaused) {
        MTEEGlobalSetting.tryLoadLibrary();
        native_pauseSoundService(isPaused);

    }

    public static boolean isStoppedSoundService() {
        MTEEGlobalSetting.tryLoadLibrary();
        return native_isStoppedSoundService();
    }

    public static void registerFont(String fontPath, String fontName) {
        MTEEGlobalSetting.tryLoadLibrary();
        native_registerFont(fontPath, fontName);
    }

    public static void registerBoldFontFamily(String fontFamily, String boldFontFamily) {
        MTEEGlobalSetting.tryLoadLibrary();
        native_registerBoldFontFamily(fontFamily, boldFontFamily);
    }

    public static String getFontFamily(String fontPath) {
        MTEEGlobalSetting.tryLoadLibrary();
        return native_getFontFamily(fontPath);
    }

    public static void unregisterFont(String fontFamily) {
        MTEEGlobalSetting.tryLoadLibrary();
        native_unregisterFont(fontFamily);
    }

    public static String getCurrentVersion() {
        MTEEGlobalSetting.tryLoadLibrary();
        return native_getCurrentVersion();
    }

    public static void setDevicePlatform(int platform){
        MTEEGlobalSetting.tryLoadLibrary();
        nativeSetDevicePlatform(platform);
    }

    public static void setDeviceGradeType(int level) {
        MTEEGlobalSetting.tryLoadLibrary();
        nativeSetDeviceGradeType(level);
    }

    public static native void nativeSetDevicePlatform(int platform);

    public static native void nativeSetDeviceGradeType(int level);

    public static native void native_setInternalLogLevel(int logLevel);

    public static native void native_setDirectory(String directory, int typeIndex);

    public static native void native_registerFont(String fontPath, String fontName);

    public static native String native_getFontFamily(String fontPath);

    public static native void native_unregisterFont(String fontFamily);

    public static native void native_registerBoldFontFamily(String fontFamily, String boldFontFamily);

    public static native boolean native_startSoundService();

    public static native void native_stopSoundService();

    public static native void native_pauseSoundService(boolean isPaused);

    public static native boolean native_isStoppedSoundService();

    public static native String native_getCurrentVersion();

    public static native void native_setAssetManager(AssetManager assetManager, boolean isInitial);

    /**
     * 获取 AR debug 模式下能搜索的文件
     */
    public static String getDebugFilePath() {
        String path = null;
        String fileName = DEBUG_FILE_NAME;

        // The search location is resolved only once: getExternalFilesDir usually sits under a
        // directory named after the package, so walking up its parents reaches that directory, and
        // the debug file is expected directly inside it.
        if (sExternalDebugSearchFile == null) {
            Context context = getContext();
            if (context != null) {
                File file = context.getExternalFilesDir(null);
                String packageName = context.getPackageName();
                while (file != null && !packageName.equals(file.getName())) {
                    file = file.getParentFile();
                }
                // If no ancestor matches, file ends as null and new File(null, name) is just the
                // bare relative name.
                sExternalDebugSearchFile = new File(file, fileName);
            }

        }
        // An existing external file wins and is returned as an absolute path.
        if (sExternalDebugSearchFile != null && sExternalDebugSearchFile.exists()) {
            path = sExternalDebugSearchFile.getAbsolutePath();
        }
        // Only consulted when no external file was found and updateAssetManager has set a manager;
        // the open is tried once and its outcome cached, and the value returned is the bare asset
        // name, not a filesystem path.
        if (path == null && sAssetManager != null) {
            if (sAssetHasDebugFile == null) {
                try {
                    InputStream stream = sAssetManager.open(fileName);
                    stream.close();
                    sAssetHasDebugFile = true;
                    path = fileName;
                } catch (Exception e) {
                    sAssetHasDebugFile = false;
                }
            } else if (sAssetHasDebugFile) {
                path = fileName;
            }
        }

        return path;
    }
}
