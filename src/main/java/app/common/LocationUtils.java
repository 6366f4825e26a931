/*
 * Reports whether the GPS provider is enabled; a null context gives false, and network-only
 * location still counts as disabled.
 */
package app.common;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {
    public static final boolean isGpsEnabled(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = lm
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        return gpsEnabled;
    }
}
