/*
 * Click handler for a county row, the deepest level. Each click publishes a complete MeltaZaPlace
 * built from the view model's stored country, province and city plus this county.
 */
package i.a.c.a.q.adapter;

import android.view.View;

import com.renvozo.library.account.city.util.MeltaZaPlace;

/**
 * 区点击对象
 */
public final class CountyClickListener implements View.OnClickListener {
    public final CityPickerViewModel.SelectionAdapter adapter;
    public final MeltaZaPlace.County county;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CityPickerViewModel cityPickerViewModel = this.adapter.viewModel;
        // No drill-down check is made because county rows have no children.
        cityPickerViewModel.placeLiveData.setValue(new MeltaZaPlace(cityPickerViewModel.selectedCountry, cityPickerViewModel.selectedProvince, cityPickerViewModel.selectedCity, this.county));
    }

    public CountyClickListener(CityPickerViewModel.SelectionAdapter selectionAdapter, MeltaZaPlace.County county) {
        this.adapter = selectionAdapter;
        this.county = county;
    }
}
