/*
 * Shows location results in the debug activity's copy dialog. A received location appears as city,
 * longitude and latitude joined with no separator. A chosen city appears as it is.
 */
package app.debug.menu;

import app.callback.CityLocationListener;

import com.renvozo.rensarix.core.data.LocationInfo;
import com.renvozo.rensarix.mainpage.ui.debug.view.DebugActivity;

public final class DebugLocationCallback implements CityLocationListener {
    public final DebugActivity activity;

    public DebugLocationCallback(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(LocationInfo location) {
        DebugActivity.Companion.showCopyDialog(activity, "" + location.getCity() + "" + location.getLonStr() + "" + location.getLatStr());
    }

    @Override
    public void onCitySelected(String city) {
        DebugActivity.Companion.showCopyDialog(activity, "" + city);
    }
}
