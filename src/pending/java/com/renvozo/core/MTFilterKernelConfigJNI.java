/*
 * Loads the filter kernel's native libraries when the class is initialised and passes a Context
 * and its AssetManager to native init. The application context is kept in a static field, which is
 * set by ndkInit or, if that has not run, looked up by reflection in getAssetManager. Log levels
 * go to native code as enum ordinals.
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
public class MTFilterKernelConfigJNI {
    /**
     * Only the ordinal is sent to native code, so reordering or inserting constants changes the
     * level that native code receives.
     */
    public enum MTFilterKernelLogLevel{
        MT_FILTER_KERNEL_LOG_LEVEL,
        MT_FILTER_KERNEL_LOG_LEVEL_VERBOSE,
        MT_FILTER_KERNEL_LOG_LEVEL_DEBUG,
        MT_FILTER_KERNEL_LOG_LEVEL_INFO,
        MT_FILTER_KERNEL_LOG_LEVEL_WARN,
        MT_FILTER_KERNEL_LOG_LEVEL_ERROR,
        MT_FILTER_KERNEL_LOG_LEVEL_FATAL,
        MT_FILTER_KERNEL_LOG_LEVEL_OFF,
    }

    public static Logger logger = new Logger() {
        @Override
        public void log(String libName) {
            Log.d("relinker", libName);
        }
    };

    public static Context applicationContext;

    public static AssetManager getAssetManager() {
        // Reflection runs only while no context is stored; each lookup failure is swallowed, and
        // the method then returns null.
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
        String[] soNames = {"gnustl_shared", "c++_shared"};
        // Each name is handled in its own try, so a Throwable for one name does not skip the next.
        for (String libName : soNames) {
            try {
                LogUtil.logMessage(libName);
            } catch (Throwable e) {
            }
        }

        LogUtil.logMessage("yuv");
        CommonUtils.loadNativeLibrary("MTFilterKernel");
    }

    static {
        // Runs once, on class initialisation, before any native method of this class can be
        // called.
        loadLibrary();
    }

    public static boolean ndkInit(Context context){
        if (context!=null){
            applicationContext=context.getApplicationContext();
            try {
                // The stored context is the application context, but nInit receives the caller's
                // context as passed.
                nInit(context,context.getAssets());
            }catch (Exception | UnsatisfiedLinkError ex){
                // On failure the libraries are loaded again and nInit is retried once; a second
                // failure propagates to the caller.
                loadLibrary();
                nInit(context,context.getAssets());
            }
        }
        // Returns false in every case; nInit's own boolean result is discarded.
        return false;
    }


    public static void setLogLevel(MTFilterKernelLogLevel level) {
        nSetLogLevel(level.ordinal());
    }

    public static native boolean nInit(Context context, AssetManager assetManager);
    public static native void nSetLogLevel(int level);
}
