/*
 * Loads the real-time effect native libraries on class initialisation and passes a Context and its
 * AssetManager to native init, keeping the application context in a static field. getAssetManager
 * falls back to reflection on an application class when no context is stored. setLogLevel sends
 * the level as an enum ordinal, so native code depends on the constant order.
 */
package com.renvozo.core;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.Keep;

import app.log2.LogUtil;
import app.common.util2.CommonUtils;
import app.library.logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;


@Keep
public class MTRtEffectConfigJNI {

    /**
     * Only the ordinal crosses to native code, so constant order is significant.
     */
    public enum MTRtEffectLogLevel{
        MTRTEFFECT_LOG_LEVEL_ALL,
        MTRTEFFECT_LOG_LEVEL_VERBOSE,
        MTRTEFFECT_LOG_LEVEL_DEBUG,
        MTRTEFFECT_LOG_LEVEL_INFO,
        MTRTEFFECT_LOG_LEVEL_WARN,
        MTRTEFFECT_LOG_LEVEL_ERROR,
        MTRTEFFECT_LOG_LEVEL_FATAL,
        MTRTEFFECT_LOG_LEVEL_OFF,
    }
    public static Logger logger = new Logger() {
        @Override
        public void log(String libName) {
            Log.d("relinker", libName);
        }
    };

    public static Context applicationContext;

    public static AssetManager getAssetManager() {
        // Reflection runs only while no context is stored; every lookup failure is swallowed, and
        // null is returned.
        if (applicationContext == null) {
            try {
                Class<?> applicationClass = Class.forName("com.renvozo.library.application.BaseApplication");
                try {
                    Method method = applicationClass.getMethod("getApplication");
                    if (method != null) {
                        try {
                            Application application = (Application) method.invoke(null);
                            if (application != null) {
                                applicationContext = application.getBaseContext();
                            }
                        } catch (IllegalAccessException e) {

                        } catch (InvocationTargetException e) {

                        }
                    }
                } catch (NoSuchMethodException e) {
                }
            } catch (ClassNotFoundException e) {

            }
        }
        return applicationContext != null ? applicationContext.getAssets() : null;
    }

    public static void loadLibrary(){

        // optional runtime libraries, failures are ignored
        String[] soNames = {"gnustl_shared", "c++_shared", "fftw3"};
        // These are loaded in array order after the optional names, without a catch, so any
        // exception from CommonUtils.loadNativeLibrary escapes loadLibrary and, from the static
        // block, class initialisation.
        String[] FilterKernelsos={
                "Manis",
                "MTAiInterface",
                "mtrteffectcore"
        };

        for (String libName : soNames) {
            // Each optional name has its own try, so one Throwable does not skip the rest.
            try {
                LogUtil.logMessage(libName);
            } catch (Throwable e) {
            }
        }

        LogUtil.logMessage("yuv");
        for (String soName : FilterKernelsos) {
            CommonUtils.loadNativeLibrary(soName);
        }
    }

    static {
        // Runs once on class initialisation, before any native method here is reachable.
        loadLibrary();
    }

    public static boolean ndkInit(Context context){
        if (context!=null){
            applicationContext=context.getApplicationContext();
            try {
                nInit(context,context.getAssets());
            }catch (Exception | UnsatisfiedLinkError ex){
                // On failure the libraries are loaded again and nInit is retried once; a second
                // failure propagates.
                loadLibrary();
                nInit(context,context.getAssets());
            }
        }
        // Returns false whether or not nInit succeeds; nInit's result is discarded.
        return false;
    }
    public static void setLogLevel(MTRtEffectLogLevel level) {
        nSetLogLevel(level.ordinal());
    }
    public static native boolean nInit(Context context, AssetManager assetManager);
    public static native void nSetLogLevel(int level);
}
