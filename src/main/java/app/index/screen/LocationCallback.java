/*
 * Reacts to location results for the home screen. Both a chosen city and a received location start
 * a reload of the home data through the view model.
 */
package app.index.screen;

import com.renvozo.rensarix.core.data.LocationInfo;

import app.callback.CityLocationListener;

public final class LocationCallback implements CityLocationListener {
    public final HomeFragment fragment;

    public LocationCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCitySelected(String city) {
        fragment.getViewModel().getSynthesisData();
    }

    @Override
    public void onLocationReceived(LocationInfo location) {
        // The location text is refreshed first, so the screen shows the new place while the data
        // reloads.
        HomeFragment.refreshLocationText(this.fragment);
        // The location is posted on the default EventBus so that subscribers elsewhere receive it
        // too.
        org.greenrobot.eventbus.EventBus.getDefault().post(location);
        fragment.getViewModel().getSynthesisData();
    }
}
