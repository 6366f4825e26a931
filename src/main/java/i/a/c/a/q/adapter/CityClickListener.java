/*
 * Click handler for one city row in the place picker. A city with no counties ends the selection
 * by publishing a MeltaZaPlace to the view model's placeLiveData. Otherwise it drills down by
 * showing the city's counties in the same adapter.
 */
package i.a.c.a.q.adapter;

import android.view.View;

import com.renvozo.library.account.city.util.MeltaZaPlace;

import java.util.Collection;
import java.util.List;

/**
 * 城市点击对象
 */
public final class CityClickListener implements View.OnClickListener {
    public final CityPickerViewModel.SelectionAdapter adapter;
    public final MeltaZaPlace.City city;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        List<?> collection;
        Collection collection2 = this.city.counties;
        // Null or empty counties make the city the last level, so the place is built from the
        // stored country and province plus this city.
        if (collection2 == null || !(!collection2.isEmpty())) {
            CityPickerViewModel cityPickerViewModel = this.adapter.viewModel;
            cityPickerViewModel.placeLiveData.setValue(new MeltaZaPlace(cityPickerViewModel.selectedCountry, cityPickerViewModel.selectedProvince, this.city, null, 8));
            return;
        }
        CityPickerViewModel.SelectionAdapter selectionAdapter = this.adapter;
        CityPickerViewModel cityPickerViewModel2 = selectionAdapter.viewModel;
        MeltaZaPlace.City city = this.city;
        // Recording the city first lets goBack return to the province's city list and lets
        // CountyClickListener include the city in its place.
        cityPickerViewModel2.selectedCity = city;
        collection = this.city.counties;
        selectionAdapter.items = collection;
        this.adapter.notifyDataSetChanged();
    }

    public CityClickListener(CityPickerViewModel.SelectionAdapter selectionAdapter, MeltaZaPlace.City city) {
        this.adapter = selectionAdapter;
        this.city = city;
    }
}
