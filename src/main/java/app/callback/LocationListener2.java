package app.callback;

import com.renvozo.rensarix.core.data.LocationInfo;

/**
 * CityLocationForwarder wraps this to record the location before passing it on.
 */
public interface LocationListener2 {

    void onCitySelected(String cityName);

    void onLocationReceived(LocationInfo locationInfo);
}
