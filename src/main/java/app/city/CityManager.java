/*
 * Keeps the selected city and the last known location in static fields shared across the app, and
 * persists the city through AppDao's key-value store. Location requests go to an externally
 * registered CityCallback. That callback receives a CityLocationForwarder, which writes the
 * results back into this class.
 */
package app.city;

import android.text.TextUtils;

import app.callback.CityLocationListener;

import com.renvozo.rensarix.core.data.LocationInfo;
import com.renvozo.rensarix.core.sp.AppDao;

import com.blankj.utilcode.util.LogUtils;

public final class CityManager {

    public static CityCallback listener = null;

    public static LocationInfo currentLocation = null;

    public static String selectedCity = null;

    public static final CityManager instance = new CityManager();

    static {
        // Static initialisers run in textual order, so this load comes after selectedCity's null
        // initializer and is not overwritten by it.
        instance.loadSelectedCity("");
    }

    public final String getSelectedCity() {
        // Rereads storage on every call, so values saved elsewhere are picked up. An empty stored
        // value yields "".
        loadSelectedCity("");
        if (!TextUtils.isEmpty(selectedCity)) {
            LogUtils.d("selected selectedCity = " + selectedCity);
            return selectedCity == null ? "" : selectedCity;
        }

        return "";
    }

    public final void requestLocation(CityLocationListener listener, boolean saveLocation) {
        // With no CityCallback registered, the request is dropped and the listener is never
        // called.
        CityCallback cb = CityManager.listener;

        if (cb != null) {
            cb.onLocationReady(new CityLocationForwarder(saveLocation, listener));
        }
    }

    public interface CityCallback {
        void onLocationReady(CityLocationListener listener);
    }

    public final void loadSelectedCity(String currentUser) {
        AppDao dao = AppDao.INSTANCE;

        // Only a call with an empty currentUser reads the key that saveSelectedCity writes.
        String key = "SP_SELECTED_CITY_" + currentUser;
        String value = dao.getSp().getString(key);
        if (TextUtils.isEmpty(value)) value = "";
        selectedCity = value;
    }

    public final void saveSelectedCity(String city) {
        // Empty or null names are ignored, and both memory and storage stay unchanged.
        if (TextUtils.isEmpty(city)) return;

        selectedCity = city;
        String selectedLocation = city;

        if (selectedLocation == null) selectedLocation = "";
        LogUtils.d("saveSelectedLocation = " + selectedLocation);

        if (!TextUtils.isEmpty(selectedLocation)) {
            AppDao dao = AppDao.INSTANCE;

            String key = "SP_SELECTED_CITY_" + "";
            dao.getSp().put(key, selectedLocation);
        }
    }
}
