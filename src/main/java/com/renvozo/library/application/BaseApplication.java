/*
 * Keeps a process-wide static handle to the running Application and registers the locale manager's
 * callbacks on it at startup. The handle is set in attachBaseContext, so it is already in place
 * when onCreate runs initLanguage. Other code can read the handle through either getter or replace
 * it with setApplication.
 */
package com.renvozo.library.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import app.common.library.locale.LocaleManager;

public class BaseApplication extends Application {

    public static Application mBaseApplication;

    public static Application getApplication() {
        return mBaseApplication;
    }

    public static Application getBaseApplication() {
        return getApplication();
    }

    public static void setApplication(Application application) {
        mBaseApplication = application;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This assignment runs before onCreate, so getApplication in initLanguage returns this
        // instance.
        mBaseApplication = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initLanguage();
    }

    public void initLanguage(){
        LocaleManager localeManager = LocaleManager.instance;
        Application application = getApplication();
        // LocaleList exists only from API 24 (N), so older devices leave defaultLocaleList as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleManager.defaultLocaleList = LocaleList.getDefault();
        }
        application.registerActivityLifecycleCallbacks(localeManager.activityLifecycleCallbacks);
        application.registerComponentCallbacks(localeManager.componentCallbacks);
    }
}
