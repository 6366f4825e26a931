/*
 * Reacts to location results for the main fragment: it refreshes the city display, broadcasts the
 * location on the default EventBus and reloads the view model's synthesis data. Selecting a city
 * only triggers the reload.
 */
package app.category;

import app.callback.CityLocationListener;
import com.renvozo.rensarix.core.data.LocationInfo;
import com.renvozo.youyanapp.ui.main.viewmodel.MainFragmentViewModel;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class MineLocationCallback implements CityLocationListener {
    public final MainFragment fragment;

    @Override
    public void onLocationReceived(LocationInfo locationInfo) {
                // A null location throws here, before any refresh, broadcast or reload happens.
                Intrinsics.checkNotNullParameter(locationInfo,"location");
                fragment.refreshCityLocation();
                // The post comes after refreshCityLocation, so the fragment has already updated
                // when subscribers receive the location.
                EventBus.getDefault().post(locationInfo);
                MainFragmentViewModel m_mainFragmentVM = (MainFragmentViewModel)fragment.getViewModel();
                m_mainFragmentVM.loadSynthesisData();

    }

    @Override
    public void onCitySelected(String cityId) {
        MainFragmentViewModel m_mainFragmentVM2 = (MainFragmentViewModel)fragment.getViewModel();
                m_mainFragmentVM2.loadSynthesisData();

    }

 public MineLocationCallback(MainFragment mainFragment){

    fragment=mainFragment ;

}
    }
