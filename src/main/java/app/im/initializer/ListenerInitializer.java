/*
 * City callback that hands a ready location listener to AppManager.bridge for registration, and
 * does nothing when the bridge is not yet set. ProviderInitializer installs it as
 * CityManager.listener.
 */
package app.im.initializer;

import app.callback.CityLocationListener;
import app.city.CityManager;
import app.core.AppManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * 监听
 * {@link CityManager.CityCallback}
 *
 */
public final class ListenerInitializer implements CityManager.CityCallback {
    @Override
    public void onLocationReady(CityLocationListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(listener, "listener");
        AppManager.MainBridge mainBridge = AppManager.bridge;
        // A listener arriving before the bridge exists is dropped, not queued.
        if (mainBridge != null) {
            mainBridge.registerListener(listener);
        }
    }
}
