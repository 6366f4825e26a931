/*
 * Handles the city picker's back button and its current-location entry; host must be a
 * CitySelectActivity. Code 0 goes back. Code 1 tracks the click, then either asks for location
 * permission or picks the city from CityManager's current location. Other codes throw a
 * NullPointerException.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.rensarix.core.data.LocationInfo;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;

import app.common.util2.CommonUtils;
import app.city.CityManager;
import com.blankj.utilcode.util.NetworkUtils;
import app.common.LocationUtils;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class CitySelectClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public CitySelectClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            CommonUtils.trackEvent("city_select_page_location_click");
            CitySelectActivity activity = (CitySelectActivity) this.host;
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            // Both a network connection and enabled GPS are required; if either is missing, the
            // permission request runs instead, even when a location is already cached.
            if (!(NetworkUtils.isConnected() && LocationUtils.isGpsEnabled(activity))) {
                CitySelectActivity.requestLocationPermission((CitySelectActivity) this.host);
            } else {
                CityManager cityManager = CityManager.instance;
                LocationInfo currentLocation = CityManager.currentLocation;
                String city;
                if (currentLocation == null || (city = currentLocation.getCity()) == null) {
                    city = "";
                }
                // The city is posted as a CityEntity on the default EventBus before the screen
                // finishes; with no location or an empty city name, nothing is posted and the
                // screen stays open.
                if (!TextUtils.isEmpty(city)) {
                    EventBus.getDefault().post(new CityEntity(city));
                    ((CitySelectActivity) this.host).finish();
                }
            }
            return;
        }
        ((CitySelectActivity) this.host).onBackPressed();
    }
}
