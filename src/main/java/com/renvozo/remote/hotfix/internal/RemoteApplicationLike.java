/*
 * Tinker's ApplicationLike entry point. It installs the hotfix runtime and forwards the app to a
 * wrapped delegate. The constructor builds an ApplicationDelegate.Invoker around a new
 * AppDelegate. onBaseContextAttached then fills the delegate's application, intent, listener and
 * base context, installs the native library path for the device ABI when Tinker loaded, registers
 * the activity callbacks and crash handler, installs Tinker once, and attaches the delegate.
 * onCreate is forwarded to the delegate. The Context-style methods (services, activities, shared
 * preferences, intent senders) call through the delegate's context, which is set in
 * onBaseContextAttached. The resource and lifecycle hooks only check that the delegate exists and
 * return the framework value unchanged.
 */
package com.renvozo.remote.hotfix.internal;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.renvozo.remote.hotfix.ApplicationDelegate;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import app.ids.AppDelegate;
import app.sdk.remote.hotfix.support.ActivityCallbacks;
import app.sdk.remote.hotfix.support.HotfixExceptionHandler;
import app.hotfix.remote.HotfixListener;
import app.hotfix.remote.HotfixLoadReporter;
import app.hotfix.remote.HotfixPatchReporter;
import app.hotfix.remote.HotfixUpgradePatch;
import app.hotfix.remote.PatchCheckListener;
import app.hotfix.remote.ProcessUtils;
import app.hotfix.remote.TinkerUtils;

import java.util.concurrent.Executor;

/**
 * 热修复流程入口
 */
@Keep
public class RemoteApplicationLike extends ApplicationLike {

    /**
     * An anonymous HotfixListener with no overrides, so only its default behaviour applies; it is
     * handed to the delegate as patchInfo.
     */
    public final HotfixListener superApplicationLike;
    public final ApplicationDelegate.Invoker applicationDelegate;

    private void superRegisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    private void superUnregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().unregisterActivityLifecycleCallbacks(callback);
    }

    public RemoteApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent resultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, resultIntent);
        AppDelegate appDelegate;
        // Any Throwable from building AppDelegate, errors included, is wrapped so the constructor
        // fails with an unchecked exception.
        try {
            appDelegate = new AppDelegate();
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
        applicationDelegate = new ApplicationDelegate.Invoker(appDelegate);
        superApplicationLike = new HotfixListener() {
        };
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // TinkerUtils.application is set first because the retry setup below reads it back through
        // TinkerUtils; it is set again after the callbacks are registered.
        TinkerUtils.application = this;
        Application application = getApplication();
        int tinkerFlags = getTinkerFlags();
        long applicationStartElapsedTime = getApplicationStartElapsedTime();
        long applicationStartMillisTime = getApplicationStartMillisTime();
        Intent tinkerResultIntent = getTinkerResultIntent();
        HotfixListener listener = superApplicationLike;
        ApplicationDelegate.Invoker invoker = applicationDelegate;
        ApplicationDelegate delegate = invoker.delegate;
        // These four fields are filled before attachContext at the end of this method, and the
        // Context forwarding methods below read delegate.context.
        delegate.application = application;
        delegate.intent = tinkerResultIntent;
        delegate.patchInfo = listener;
        delegate.context = application.getBaseContext();
        // Native libraries for the device ABI are installed only when Tinker reported a successful
        // load.
        if (TinkerApplicationHelper.isTinkerLoadSuccess(this)) {
            TinkerLoadLibrary.installNativeLibraryABIWithoutTinkerInstalled(this, ProcessUtils.getAbi(getApplication()));
        }
        superRegisterActivityLifecycleCallbacks(ActivityCallbacks.instance);
        TinkerUtils.application = this;
        // Tinker counts as enabled only when the flags enable it, the shared-preferences switch is
        // on, and the VM is not JIT; all three must hold.
        TinkerUtils.enabled = ShareTinkerInternals.isTinkerEnabled(getTinkerFlags()) && ShareTinkerInternals.isTinkerEnableWithSharedPreferences(getApplication()) && !ShareTinkerInternals.isVmJit();
        // HotfixExceptionHandler is installed once per process, keyed on TinkerUtils.listener
        // being null, and replaces any default uncaught-exception handler set earlier.
        if (TinkerUtils.listener == null) {
            HotfixExceptionHandler hotfixExceptionHandler = new HotfixExceptionHandler();
            TinkerUtils.listener = hotfixExceptionHandler;
            Thread.setDefaultUncaughtExceptionHandler(hotfixExceptionHandler);
        }
        UpgradePatchRetry.getInstance(TinkerUtils.application.getApplication()).setRetryEnable(true);
        // The initialized flag keeps Tinker from being installed twice in one process. Only the
        // first call registers the reporters, the patch check listener, HotfixResultService and
        // the upgrade-patch implementation.
        if (TinkerUtils.initialized) {
            TinkerLog.w("TinkerManager", "install tinker, but has installed, ignore");
        } else {
            TinkerInstaller.install(this, new HotfixLoadReporter(getApplication()), new HotfixPatchReporter(getApplication()), new PatchCheckListener(getApplication()), HotfixResultService.class, new HotfixUpgradePatch());
            TinkerUtils.initialized = true;
        }
        // Patch retry is enabled both before and after install.
        UpgradePatchRetry.getInstance(getApplication()).setRetryEnable(true);
        // The delegate is attached last, once Tinker is installed and its fields are filled.
        applicationDelegate.delegate.attachContext(base);
    }

    @Override
    public void onCreate() {
        applicationDelegate.callOnCreate();
    }

    /**
     * This and the other Context forwarders read delegate.context directly, so they depend on
     * onBaseContextAttached having run first.
     */
    public boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection serviceConnection) {
        return applicationDelegate.delegate.context.bindService(intent, flags, executor, serviceConnection);
    }

    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        return applicationDelegate.delegate.context.bindService(intent, serviceConnection, flags);
    }

    public boolean deleteSharedPreferences(String name) {
        return applicationDelegate.delegate.context.deleteSharedPreferences(name);
    }

    /**
     * Throws NullPointerException when the invoker holds no delegate; otherwise it returns the
     * framework's AssetManager untouched. The base context, class loader, resources and system
     * service hooks follow the same pattern.
     */
    @Override
    public AssetManager getAssets(AssetManager assetManager) {
        if (applicationDelegate.delegate == null) {
            throw new NullPointerException();
        }
        return assetManager;
    }

    @Override
    public Context getBaseContext(Context context) {
        if (applicationDelegate.delegate == null) {
            throw new NullPointerException();
        }
        return context;
    }

    @Override
    public ClassLoader getClassLoader(ClassLoader classLoader) {
        if (applicationDelegate.delegate == null) {
            throw new NullPointerException();
        }
        return classLoader;
    }

    @Override
    public Resources getResources(Resources resources) {
        if (applicationDelegate.delegate == null) {
            throw new NullPointerException();
        }
        return resources;
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        return applicationDelegate.delegate.context.getSharedPreferences(name, mode);
    }

    @Override
    public Object getSystemService(String name, Object systemService) {
        if (applicationDelegate.delegate == null) {
            throw new NullPointerException();
        }
        return systemService;
    }

    public boolean moveSharedPreferencesFrom(Context sourceContext, String name) {
        return applicationDelegate.delegate.context.moveSharedPreferencesFrom(sourceContext, name);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The lifecycle callbacks only run the delegate null check; nothing is forwarded to the
        // delegate.
        if (applicationDelegate.delegate == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onLowMemory() {
        if (applicationDelegate.delegate == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onTerminate() {
        if (applicationDelegate.delegate == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (applicationDelegate.delegate == null) {
            throw new NullPointerException();
        }
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // Callback registration goes to the real Application from getApplication, not to the
        // delegate's context.
        superRegisterActivityLifecycleCallbacks(callback);
    }

    public void startActivities(Intent[] intentArr) {
        applicationDelegate.delegate.context.startActivities(intentArr);
    }

    public void startActivities(Intent[] intentArr, Bundle bundle) {
        applicationDelegate.delegate.context.startActivities(intentArr, bundle);
    }

    public void startActivity(Intent intent) {
        applicationDelegate.delegate.context.startActivity(intent);
    }

    public void startActivity(Intent intent, Bundle bundle) {
        applicationDelegate.delegate.context.startActivity(intent, bundle);
    }

    public ComponentName startForegroundService(Intent intent) {
        return applicationDelegate.delegate.context.startForegroundService(intent);
    }

    public void startIntentSender(IntentSender intentSender, Intent intent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        applicationDelegate.delegate.context.startIntentSender(intentSender, intent, flagsMask, flagsValues, extraFlags);
    }

    public void startIntentSender(IntentSender intentSender, Intent intent, int flagsMask, int flagsValues, int extraFlags, Bundle bundle) throws IntentSender.SendIntentException {
        applicationDelegate.delegate.context.startIntentSender(intentSender, intent, flagsMask, flagsValues, extraFlags, bundle);
    }

    public ComponentName startService(Intent intent) {
        return applicationDelegate.delegate.context.startService(intent);
    }

    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        superUnregisterActivityLifecycleCallbacks(callback);
    }
}
