/*
 * Unless AppManager.productName equals "app", installs a new ListenerInitializer as CityManager's
 * static listener so ready city listeners reach the app bridge.
 */
package app.im.initializer;

import android.app.Application;

import app.city.CityManager;
import app.core.AppManager;
import app.initializers.Initializer;

import kotlin.jvm.internal.Intrinsics;

/**
 * 非 "app" 产品时注册监听
 *
 */
public final class ProviderInitializer implements Initializer {
    @Override
    public void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // areEqual treats null safely, so a null product name counts as different and the listener
        // is still installed.
        if (!Intrinsics.areEqual(AppManager.productName, "app")) {
            CityManager cityManager = CityManager.instance;
            CityManager.listener = new ListenerInitializer();
        }
    }
}
