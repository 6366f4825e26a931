/*
 * Application delegate that records startup timestamps, publishes the application through static
 * fields, turns LogUtils output off and builds the set of module initializers. It runs the
 * initializers in onCreate only when the stored privacy consent flag is already true. Otherwise
 * they wait until initializeModules() is called later, as PrivacyAgreeListener does after consent.
 */
package app.ids;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.renvozo.remote.hotfix.ApplicationDelegate;

import app.env.CoreEnv;
import app.launch.init.AnalyticsInitializer;
import app.launch.init.Initializer;
import app.launch.init.InitializerSet;
import app.startup.MeltaZaInitializer;
import app.startup.ApiEnvInitializer2;
import app.startup.AppInitializer;
import app.startup.AppStartupInitializer;
import app.startup.BeautySdkInitializer;
import app.startup.EngineInitializer;
import app.startup.PictureCollectionInitializer;
import app.startup.PushInitializer;
import app.startup.TeemoInitializer;
import app.account.login.StartupTimer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import kotlin.collections.ArraysKt;

import java.util.Iterator;

public final class AppDelegate extends ApplicationDelegate {

    public static final AppDelegate EMPTY = null;

    /**
     * Set when the class is loaded, not when onCreate runs.
     */
    public static long startTime = System.currentTimeMillis();

    public InitializerSet initializers;

    public static AppDelegate instance;
    public static Application application2;


    @Override
    public void attachContext(Context base) {
        StartupTimer.appStartTime = System.currentTimeMillis();
        // MultiDex is installed between the two timestamps, so their difference measures that
        // install.
        MultiDex.install(application);
        StartupTimer.attachBaseContextTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        StartupTimer.gotoOnCreateTime = System.currentTimeMillis();

        // These statics are filled before any initializer can run, so code reached from init() can
        // read them.
        instance = this;
        application2 = application;
        CoreEnv.application = application;
        com.renvozo.library.application.BaseApplication.setApplication(CoreEnv.application);
        // the build type is "release", so both switches are on only for test builds
        LogUtils.Config config = LogUtils.getConfig();
        LogUtils.d("AppEnvUtil---buildType-->release");
        // Both comparisons are between constants and are false, so the console switch and the
        // overall log switch both end up off.
        config.setConsoleSwitch("release".equals("test"));
        LogUtils.Config config2 = LogUtils.getConfig();
        LogUtils.d("AppEnvUtil---buildType-->release");
        config2.setLogSwitch("release".equals("test"));

        // ArraysKt.toSet keeps the array order, so initializeModules() runs the initializers in
        // exactly the order listed; take care when reordering if one reads statics another sets.
        initializers = new InitializerSet(ArraysKt.toSet(new Initializer[]{
                new TeemoInitializer(),
                new AppInitializer(),
                new AppStartupInitializer(),
                new EngineInitializer(),
                new MeltaZaInitializer(),
                new PictureCollectionInitializer(),
                new ApiEnvInitializer2(),
                new AnalyticsInitializer(),
                new PushInitializer(),
                new BeautySdkInitializer()
        }));

        // modules start only after the user has accepted the privacy terms
        if (SPUtils.getInstance().getBoolean("SP_ADDITIONAL_KEY_USER_PRIVACY_002", false)) {
            initializeModules();
        }

        // Recorded whether or not modules were started, so when consent is missing this time
        // includes no initializer work.
        StartupTimer.appOnCreateTime = System.currentTimeMillis();
    }


    /**
     * Does nothing until onCreate() has built the set. Each call runs every initializer again, with no
     * guard against a second run.
     */
    public final void initializeModules() {
        InitializerSet initializerSet = this.initializers;
        if ((initializerSet != null)) {
            Application application = this.application;
            Iterator<Initializer> iterator = initializerSet.initializers.iterator();
            while (iterator.hasNext()) {
                // Every initializer gets the same Application; an exception from one leaves the
                // loop, and the ones after it do not run.
                iterator.next().init(application);
            }
        }
    }
}
