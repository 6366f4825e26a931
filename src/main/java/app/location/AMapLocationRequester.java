/*
 * Runs a one-shot location request for city lookup: AppInitializer fills the static client and
 * option and installs INSTANCE as CityManager.listener. Each onLocationReady call then switches
 * the shared option to a single fix and routes the result to a new LocationCallback.
 */
package app.location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import app.callback.CityLocationListener;
import app.city.CityManager;

public final class AMapLocationRequester implements CityManager.CityCallback {
    /**
     * Null until AppInitializer assigns it, so onLocationReady must not run before startup.
     */
    public static AMapLocationClient mLocationClient;
    public static AMapLocationClientOption mLocationOption;
    public static final AMapLocationRequester INSTANCE = new AMapLocationRequester();

    @Override
    public void onLocationReady(CityLocationListener locationListener2) {
        AMapLocationClientOption aMapLocationClientOption = mLocationOption;
        aMapLocationClientOption.setOnceLocation(true);
        mLocationClient.setLocationOption(aMapLocationClientOption);
        LocationCallback callback = new LocationCallback(locationListener2);
        mLocationClient.setLocationListener(callback);
        mLocationClient.startLocation();
    }
}
