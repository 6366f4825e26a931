/*
 * A camera init job that asks for background work in every process, since hasBackgroundJob ignores
 * the process name. On that background thread it calls CameraConfigManager.getInstance() and
 * discards the result, so the call runs only for whatever fetching or creating that instance does.
 * It always reports success, and it names its configuration "StrategyInitConfig".
 */
package com.renvozo.library.media.camera.strategy.init;

import android.app.Application;

import i.a.c.g.a.init.CameraInitJob;
import i.a.c.g.a.init.InitConfig;
import camera.config.strategy.CameraConfigManager;

public class MTStrategyInitJob extends CameraInitJob {
    public static final String TAG = "MTStrategyInitJob";

    public MTStrategyInitJob() {
        super("MTStrategyInitJob");
    }

    @Override
    public boolean hasBackgroundJob(String processName) {
        return true;
    }

    @Override
    public boolean doOnBackgroundThread(String processName, Application application,
            InitConfig config) {
        CameraConfigManager.getInstance();
        return true;
    }

    @Override
    public String getConfigName() {
        return "StrategyInitConfig";
    }
}
