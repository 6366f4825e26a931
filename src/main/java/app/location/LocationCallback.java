package app.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.renvozo.rensarix.core.data.LocationInfo;

import app.callback.LocationListener2;

/**
 * Forwards a single location result to the LocationListener2 given at construction.
 */
public final class LocationCallback implements AMapLocationListener {
    public final LocationListener2 listener;

    public LocationCallback(LocationListener2 locationListener2) {
        this.listener = locationListener2;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A single result is enough, so stop listening right away.
        LocationManager2.mLocationClient.unRegisterLocationListener(this);
        // A nonzero code counts as failure: the listener gets onCitySelected instead of
        // coordinates.
        int code = aMapLocation.getErrorCode();
        if (code != 0) {
            this.listener.onCitySelected(aMapLocation.getErrorInfo());
            return;
        }
        LocationListener2 locationListener2 = this.listener;
        // On success the longitude, latitude and city go to the listener together as one
        // LocationInfo.
        double longitude = aMapLocation.getLongitude();
        double latitude = aMapLocation.getLatitude();
        String city = aMapLocation.getCity();
        locationListener2.onLocationReceived(new LocationInfo(longitude, latitude, city));
    }
}
