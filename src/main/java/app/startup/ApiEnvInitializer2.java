/*
 * Besides choosing the base URL, it hands the application to the pay and analytics holders,
 * requires the pay module registry to exist and turns on pay result listening for every product
 * but one.
 */
package app.startup;

import android.app.Application;

import app.city.PayResultListener;
import app.core.AppManager;
import app.launch.init.Initializer;
import app.launch.util.EnvConfig;
import app.common.util.CommonUtils;
import app.pay.ContextHolder;
import app.pay.module.ModuleRegistry;
import app.pay.net.request.ApiCaller;
import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

/**
 * Chooses the wallet API base URL from the app's environment (EnvConfig.envType) and hands the application to
 * the pay modules.
 */
public final class ApiEnvInitializer2 implements Initializer {
    // app environment -> wallet API environment
    public final Map<Integer, Integer> environmentMap;

    public ApiEnvInitializer2() {
        // Environment types 3 and 4 map to 0, and types 1 and 2 map to 1; any other type has no
        // entry.
        environmentMap = MapsKt.mapOf(new Pair[]{
                new Pair<>(4, 0),
                new Pair<>(3, 0),
                new Pair<>(1, 1),
                new Pair<>(2, 1)
        });
    }

    @Override
    public void init(Application application) {
        Integer environment = environmentMap.get(EnvConfig.envType);
        // A missing entry falls back to 0, so an unknown envType such as 7 uses the case 0 URL,
        // while envType 2 gives 1 and the pre2 URL.
        int env = environment != null ? environment : 0;

        switch (env) {
            case 0:
                ApiCaller.baseUrl = "https://api.wallet.example/";
                break;
            case 1:
                ApiCaller.baseUrl = "http://pre2-api.wallet.example/";
                break;
            case 2:
                ApiCaller.baseUrl = "https://beta-api.wallet.example/";
                break;
        }

        CommonUtils.analyticsContext = application;
        ContextHolder.context = application;

        // The exception leaves init and also stops the initializers after this one in
        // AppDelegate's loop.
        if (ModuleRegistry.get() == null) {
            throw new NullPointerException();
        }
        boolean isMeiyanApp = "meiyan".equals(AppManager.productName);
        if (!isMeiyanApp) {
            PayResultListener.listening = true;
        }
    }
}
