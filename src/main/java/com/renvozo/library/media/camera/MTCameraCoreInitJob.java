/*
 * Startup job that prepares camera dependencies. On a background thread it warms up a SoundPool,
 * records the application context, loads the YUV native library and runs the Camera2 support
 * check, timing and logging the loading step. The UI-thread step only records the application
 * context, so SdkHelper.appContext is set whichever step runs first. The job always reports that
 * it has background work and always returns true, even when loading fails.
 */
package com.renvozo.library.media.camera;

import android.app.Application;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.renvozo.library.camera.yuvutil.YuvUtils;

import app.sdk.helper.SdkHelper;
import i.a.c.g.a.init.CameraInitJob;
import i.a.c.g.a.init.InitConfig;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.v.policy.CameraSupportChecker;
import lib.media.kit.camera.engine.device.ImageReaderSupport;

/**
 * 用于初始化几个有依赖的启动库
 */

public class MTCameraCoreInitJob extends CameraInitJob {

    public static final String TAG = "MTCameraCoreInitJob";

    @Override
    public boolean doOnBackgroundThread(String activityName, Application application, InitConfig config) {
        ImageReaderSupport.isSupported();
        long start = System.nanoTime();

        // Every step inside this try is covered by one catch. If building the SoundPool throws,
        // the context assignment and native library load that follow it are skipped.
        try {
            // 预先创建并释放一个 SoundPool
            new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build().release();
            SdkHelper.appContext = application.getApplicationContext();
            YuvUtils.loadNativeLibrary();
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as UnsatisfiedLinkError from the native
            // load. The failure is logged only when logging is on and is never rethrown.
            if (CameraLogger.enabled) {
                CameraLogger.errorWithThrowable("CameraSoHelper", "load exception", e);
            }
        }

        // Converts elapsed nanoseconds to whole milliseconds by integer division, so a 2,500,000
        // ns run logs "cost time:2".
        long end = System.nanoTime();
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraSoHelper", "cost time:" + ((end - start) / 1000000));
        }
        // Runs outside the try, so it still runs after a failed library load, and any exception it
        // throws reaches the caller.
        CameraSupportChecker.isCamera2Supported(application);
        return true;
    }

    @Override
    public boolean hasBackgroundJob(String activityName) {
        return true;
    }

    /**
     * Sets the same context as the background step, so code on the UI thread can rely on it
     * without waiting for background work.
     */
    @Override
    public boolean doOnUIThread(String activityName, Application application, InitConfig config) {
        SdkHelper.appContext = application.getApplicationContext();
        return true;
    }

    /**
     * Passes the same name that getConfigName returns; keep the two strings identical if either
     * changes.
     */
    public MTCameraCoreInitJob() {
        super("MTCameraCoreInitJob");
    }

    @Override
    public String getConfigName() {
        return "MTCameraCoreInitJob";
    }
}
