/*
 * Wraps a CityLocationListener. City selections pass straight to the delegate. A received location
 * is first written into CityManager's shared static state, and optionally saved as the selected
 * city, before it is forwarded.
 */
package app.city;

import app.callback.CityLocationListener;

import com.renvozo.rensarix.core.data.LocationInfo;


public final class CityLocationForwarder implements CityLocationListener {

    /**
     * When true, the city of each received location is persisted as the selected city.
     */
    public final boolean saveSelected;
    public final CityLocationListener delegate;

    public CityLocationForwarder(boolean saveSelected, CityLocationListener delegate) {
        this.saveSelected = saveSelected;
        this.delegate = delegate;
    }

    @Override
    public void onCitySelected(String text) {
        CityLocationListener target = this.delegate;
        if (target != null) {
            target.onCitySelected(text);
        }
    }

    @Override
    public void onLocationReceived(LocationInfo location) {
        // Stored before forwarding, so code reached through the delegate already sees the new
        // location. A null delegate just drops the event.
        CityManager.currentLocation = location;
        if (this.saveSelected) {
            CityManager.instance.saveSelectedCity(location.getCity());
        }

        CityLocationListener target = this.delegate;
        if (target != null) {
            target.onLocationReceived(location);
        }
    }
}
