/*
 * Click handler for a province row. A province without cities publishes a place that ends at that
 * province. Otherwise it records the province and shows its cities, or it skips straight to the
 * counties when the province has exactly one city and that city has counties.
 */
package i.a.c.a.q.adapter;

import android.view.View;

import com.renvozo.library.account.city.util.MeltaZaPlace;

import java.util.Collection;
import java.util.List;

/**
 * 省点击对象
 */
public final class ProvinceClickListener implements View.OnClickListener {
    public final CityPickerViewModel.SelectionAdapter adapter;
    public final MeltaZaPlace.Province province;

    @Override
    public final void onClick(View view) {
        List<MeltaZaPlace.City> cityList2 = this.province.cities;
        // Null or empty cities end the selection here, and city and county stay null.
        if (cityList2 == null || !(!cityList2.isEmpty())) {
            CityPickerViewModel cityPickerViewModel = this.adapter.viewModel;
            cityPickerViewModel.placeLiveData.setValue(new MeltaZaPlace(cityPickerViewModel.selectedCountry, this.province, null, null, 8));
            return;
        }
        // Set before the branches so every drill-down path below keeps the province for later
        // places and for goBack.
        this.adapter.viewModel.selectedProvince = this.province;
        if (cityList2.size() == 1) {
            // 省下只有一个城市时，直接展示该城市的区
            MeltaZaPlace.City city = cityList2.get(0);
            Collection collection = city.counties;
            // Example: cities [X] with X.counties [a, b] shows a and b with selectedCity set to X.
            // goBack then skips the one-city list.
            if (collection != null && (!collection.isEmpty())) {
                CityPickerViewModel.SelectionAdapter selectionAdapter = this.adapter;
                selectionAdapter.viewModel.selectedCity = city;
                selectionAdapter.items = city.counties;
                selectionAdapter.notifyDataSetChanged();
            } else {
                CityPickerViewModel.SelectionAdapter selectionAdapter = this.adapter;
                // A lone city without counties is still listed, so tapping it publishes the place
                // through CityClickListener.
                selectionAdapter.items = cityList2;
                selectionAdapter.notifyDataSetChanged();
            }
        } else {

            CityPickerViewModel.SelectionAdapter selectionAdapter = this.adapter;
            selectionAdapter.items = cityList2;
            selectionAdapter.notifyDataSetChanged();
        }
    }

    public ProvinceClickListener(CityPickerViewModel.SelectionAdapter selectionAdapter, MeltaZaPlace.Province province) {
        this.adapter = selectionAdapter;
        this.province = province;
    }
}
