/*
 * Callback that receives either a chosen city name or a resolved location.
 */
package app.callback;

import com.renvozo.rensarix.core.data.LocationInfo;

public interface CityLocationListener {

    void onCitySelected(String cityName);

    void onLocationReceived(LocationInfo locationInfo);
}
