/*
 * Click handler for a country row. A country without provinces ends the selection with a place
 * that holds only that country. Otherwise the adapter switches to the country's provinces.
 */
package i.a.c.a.q.adapter;

import android.view.View;

import com.renvozo.library.account.city.util.MeltaZaPlace;

import java.util.Collection;
import java.util.List;

/**
 * 国家点击对象
 */
public final class CountryClickListener implements View.OnClickListener {
    public final CityPickerViewModel.SelectionAdapter adapter;
    public final MeltaZaPlace.Country country;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        List<?> collection;
        Collection collection2 = this.country.provinces;
        // Null or empty provinces count as no deeper level, and province, city and county stay
        // null in the published place.
        if (collection2 == null || !(!collection2.isEmpty())) {
            this.adapter.viewModel.placeLiveData.setValue(new MeltaZaPlace(this.country, null, null, null, 8));
            return;
        }
        CityPickerViewModel.SelectionAdapter selectionAdapter = this.adapter;
        CityPickerViewModel cityPickerViewModel = selectionAdapter.viewModel;
        MeltaZaPlace.Country country = this.country;
        // Stored before the list swap so later levels include the country in their place and
        // goBack can return to the country list.
        cityPickerViewModel.selectedCountry = country;
        collection = this.country.provinces;
        selectionAdapter.items = collection;
        this.adapter.notifyDataSetChanged();
    }

    public CountryClickListener(CityPickerViewModel.SelectionAdapter selectionAdapter, MeltaZaPlace.Country country) {
        this.adapter = selectionAdapter;
        this.country = country;
    }
}
