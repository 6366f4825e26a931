/*
 * Delivers one fix from the shared location client to a city listener. On success it builds a
 * LocationInfo from longitude, latitude and city; on failure it passes the error text instead.
 */
package app.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.renvozo.rensarix.core.data.LocationInfo;

import app.callback.CityLocationListener;

/**
 * Forwards a single location result to the CityLocationListener given at construction.
 */
public final class LocationCallback implements AMapLocationListener {
    public final CityLocationListener listener;

    public LocationCallback(CityLocationListener locationListener2) {
        this.listener = locationListener2;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A single result is enough, so stop listening right away.
        AMapLocationRequester.mLocationClient.unRegisterLocationListener(this);
        int code = aMapLocation.getErrorCode();
        // A nonzero code is a failure, so the coordinates are left unread and the error text goes
        // to onCitySelected rather than onLocationReceived.
        if (code != 0) {
            this.listener.onCitySelected(aMapLocation.getErrorInfo());
            return;
        }
        CityLocationListener locationListener2 = this.listener;
        double longitude = aMapLocation.getLongitude();
        double latitude = aMapLocation.getLatitude();
        String city = aMapLocation.getCity();
        locationListener2.onLocationReceived(new LocationInfo(longitude, latitude, city));
    }
}
