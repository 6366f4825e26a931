/*
 * Keeps a lazily created, process-wide instance that holds a Context, which is set by init or
 * looked up by reflection in getContext. The static initializer loads the mttypes native library
 * through ScreenUtils when a context is found, and through CommonUtils otherwise. It runs during
 * class initialisation, so its getContext call happens before any init call on this class can have
 * run.
 */
package com.renvozo.core;

import android.app.Application;
import android.content.Context;

import app.common.util2.CommonUtils;
import app.support.loader.utils.ScreenUtils;
import com.renvozo.core.types.NDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MteApplication {
    public Context context=null;
    public static MteApplication application=null;

    /**
     * Created together with the instance in newInstance, so init and getContext can synchronize on
     * it only after that call.
     */
    public static Object mSyncLock=null;
    public static MteApplication getInstance(){
        // Only newInstance is synchronized, and it re-checks for null so a racing caller does not
        // replace an existing instance.
        if(application==null){
            newInstance();
        }
        return application;
    }

    public static synchronized MteApplication newInstance(){
        if (application==null){
            application=new MteApplication();
            mSyncLock=new Object();
        }
        return application;
    }

    public void init(Context ctx){
        synchronized (mSyncLock) {
            // Writes the shared instance's context, whichever instance init is called on.
            application.context = ctx;
        }
    }

    public Context getContext(){
        // Reflection runs only while context is null; each failure prints a stack trace and leaves
        // context null, which triggers the error log below.
        if( context == null ){

            try {
                Class<?> applicationClass = Class.forName("com.renvozo.library.application.BaseApplication");

                try {
                    Method method = applicationClass.getMethod("getApplication");
                    if ( method != null ) {
                        try {
                            Application application = (Application)method.invoke(null);

                            if ( application != null ) {
                                synchronized ( mSyncLock ) {
                                    context = application.getBaseContext();
                                }
                            }

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            if( context == null ) {
                NDebug.e("ERROR: please setContext for MteApplication.");
            }
        }

        return context;
    }

    static {
        // getInstance here creates the singleton and mSyncLock during class initialisation, and
        // getContext can only use reflection at this point.
        if (MteApplication.getInstance().getContext() != null) {
            ScreenUtils.loadLibrary(MteApplication.getInstance().getContext(), "mttypes");
        } else {
            CommonUtils.loadNativeLibrary("mttypes");
        }
    }
}
