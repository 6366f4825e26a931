package app.im.initializer;

import app.callback.LocationListener2;
import app.city.CityManager;
import app.core.AppManager;

import i1.r.b.o;

/**
 * 监听
 * {@link CityManager.CityCallback}
 *
 */
public final class ListenerInitializer implements CityManager.CityCallback {
    @Override
    public void onLocationReady(LocationListener2 listener) {
        o.f(listener, "listener");
        o.f(listener, "listener");
        AppManager.MainBridge mainBridge = AppManager.bridge;
        // If the bridge is not set yet, the listener is dropped, not queued for later.
        if (mainBridge != null) {
            mainBridge.registerListener(listener);
        }
    }
}
