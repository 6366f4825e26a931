/*
 * Sets up the MTEE engine globals in two phases of a CameraInitJob. On the UI thread, doOnUIThread
 * hands the application to MTEEGlobalSetting and keeps the config if it is an InitJob. The
 * background step then runs init() and queries AugmentedFacesSupport. init() uses double-checked
 * locking on the class and the volatile sIsInit flag, so its directory setup runs at most once
 * across threads and repeat calls.
 */
package com.renvozo.library.media.camera.render.ee.init;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.renvozo.mtee.MTEEGlobalSetting;

import i.a.c.g.a.init.CameraInitJob;
import i.a.c.g.a.init.InitConfig;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import app.ai.job.InitJob;
import app.media.ar.support.AugmentedFacesSupport;
import app.media.ar.support.CacheDirResolver;
import i.a.c.g.a.camera.util.CameraLogger;
import app.common.util.CommonUtils;

public class MTEEInitJob extends CameraInitJob {
    public static final String CONFIG_NAME = "MTEEInitJob";
    /**
     * Set only at the end of init(), inside the lock; volatile so the unlocked first check sees
     * the write from another thread.
     */
    public static volatile boolean sIsInit;
    /**
     * Captured by doOnUIThread and read by init(), so it stays null if init() runs before that
     * step or the config is not an InitJob.
     */
    public static volatile InitJob sMTEEInitConfig;
    public static final String TAG = "MTEEInitJob";

    public MTEEInitJob() {
        super("MTEEInitJob");
    }

    @Override
    public String getConfigName() {
        return "MTEEInitJob";
    }

    @Override
    public boolean doOnUIThread(String tag, Application application, InitConfig config) {
        MTEEGlobalSetting.setContext(application);
        if (config instanceof InitJob) {
            sMTEEInitConfig = (InitJob) config;
        }
        return true;
    }

    @Override
    public boolean hasBackgroundJob(String tag) {
        return true;
    }

    @Override
    public boolean doOnBackgroundThread(String tag, Application application, InitConfig config) {
        // If init() has already completed, this call returns at once without repeating the setup.
        init();
        AugmentedFacesSupport.isAugmentedFacesSupported();
        return true;
    }

    public static void init() {
        if (!sIsInit) {
            synchronized (MTEEInitJob.class) {
                // Rechecked under the lock because another thread may have finished init() between
                // the unlocked check and acquiring the monitor.
                if (sIsInit) {
                    return;
                }
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTEEInitJob", "init ee");
                }
                Context context = AppContextHolder.instance.context;
                if (AppContextHolder.instance.debugSwitchBuilder.debugEnabled) {
                    MTEEGlobalSetting.setInternalLogLevel(0);
                }
                String kDirectoryCache = null;
                // The cache path is the resolved sub-directory with kEEDirectoryCache appended
                // directly, adding no separator here; a null result leaves the cache directory
                // unset.
                String cacheRootDir = CacheDirResolver.getSubDirPath(context);
                if (cacheRootDir != null) {
                    kDirectoryCache = cacheRootDir + "kEEDirectoryCache";
                    CommonUtils.ensureDirectory(kDirectoryCache);
                }
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTEEInitJob", "kDirectoryCache:" + kDirectoryCache);
                }
                if (kDirectoryCache != null && kDirectoryCache.length() > 0) {
                    MTEEGlobalSetting.setDirectory(kDirectoryCache, 4);
                }
                if (!(sMTEEInitConfig == null || TextUtils.isEmpty(null))) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTEEInitJob", "font dir:" + null);
                    }
                    MTEEGlobalSetting.setDirectory(null, 3);
                }
                sIsInit = true;
            }
        }
    }
}
