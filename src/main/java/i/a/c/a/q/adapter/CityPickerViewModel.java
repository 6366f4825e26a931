/*
 * Drives a drill-down picker over country, province, city and county lists that all share one
 * RecyclerView adapter. The selectedCountry, selectedProvince and selectedCity fields record the
 * path taken so far, and adapter.items holds whichever level is on screen. Row click listeners
 * created in onBindViewHolder move one level deeper, or, at a level with no children, publish the
 * finished MeltaZaPlace through placeLiveData. goBack walks the same path in reverse, clearing the
 * deepest selected field and restoring its parent list.
 */
package i.a.c.a.q.adapter;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.library.account.city.util.MeltaZaPlace;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.account.ui.AccountUiState;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;

import java.util.ArrayList;
import java.util.List;

public final class CityPickerViewModel extends AndroidViewModel {

    /**
     * A null selection field means that level has not been chosen, and goBack uses the deepest
     * non-null one to decide which list to restore.
     */
    public MeltaZaPlace.Country selectedCountry;
    public MeltaZaPlace.Province selectedProvince;
    public MeltaZaPlace.City selectedCity;
    /**
     * Top-level list shown when goBack leaves a country. With exactly one entry, goBack stops at
     * that country's provinces instead.
     */
    public ArrayList<MeltaZaPlace.Country> countries = new ArrayList<>();
    public final SelectionAdapter adapter;
    /**
     * Receives the final selection from the click listeners, which call setValue from view clicks
     * on the main thread as LiveData requires.
     */
    public final MutableLiveData<MeltaZaPlace> placeLiveData;

    /**
     * 返回上一级列表
     * @return 已返回上一级时为 {@code true}，已在最顶层时为 {@code false}
     */
    public final boolean goBack() {
        while (true) {
            List<MeltaZaPlace.Province> list = null;

            MeltaZaPlace.City city = this.selectedCity;
            if (city != null) {
                this.selectedCity = null;
                MeltaZaPlace.Province province = this.selectedProvince;
                // Example: a province has one city X whose counties were shown directly. goBack
                // clears X, finds one city and skips this branch. On the next pass it clears the
                // province and shows the country's provinces, so the one-city list that
                // ProvinceClickListener skipped is skipped again.
                if (province == null || province.cities == null || province.cities.size() != 1) {
                    SelectionAdapter selectionAdapter = this.adapter;
                    MeltaZaPlace.Province province2 = this.selectedProvince;
                    List<MeltaZaPlace.City> cities = null;
                    if (province2 != null) {
                        cities = province2.cities;
                    }
                    // A null province leaves items null, which getItemCount reports as an empty
                    // list.
                    selectionAdapter.items = cities;
                    selectionAdapter.notifyDataSetChanged();
                    return true;
                }
                // 省下只有一个城市时，继续返回上一级
            } else {
                MeltaZaPlace.Province province3 = this.selectedProvince;
                if (province3 != null) {
                    this.selectedProvince = null;
                    SelectionAdapter selectionAdapter2 = this.adapter;
                    MeltaZaPlace.Country country = this.selectedCountry;
                    if (country != null) {
                        list = country.provinces;
                    }
                    selectionAdapter2.items = list;
                    selectionAdapter2.notifyDataSetChanged();
                    return true;
                } else if (this.selectedCountry != null) {
                    // A single country is treated as the top level, so goBack reports false and
                    // keeps it selected.
                    if (this.countries.size() == 1) {
                        return false;
                    }
                    this.selectedCountry = null;
                    SelectionAdapter selectionAdapter3 = this.adapter;
                    selectionAdapter3.items = this.countries;
                    selectionAdapter3.notifyDataSetChanged();
                    return true;
                } else {
                    // Nothing is selected, so the top-level list is already showing.
                    return false;
                }
            }
        }
    }

    public CityPickerViewModel(Application application) {
        super(application);
        // One adapter instance serves every level, and only its items list is swapped.
        adapter = new SelectionAdapter();
        placeLiveData = new MutableLiveData<>();
    }

    // 地区项目适配器
    public final class SelectionAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * Holds the current level's rows, which may be County, City, Province or Country objects.
         * Click listeners and goBack replace it and then call notifyDataSetChanged.
         */
        public List<?> items;
        // 所属的 ViewModel，供各点击监听使用
        public final CityPickerViewModel viewModel = CityPickerViewModel.this;

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            List<?> list = this.items;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // One row layout serves every level, so the view type argument is not consulted.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(AccountLayoutRes.meltaza_city_select_city_item, parent, false);
            return new ItemViewHolder(inflate);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
            Object place;
            // A null items list has zero rows, so list.get is only reached for a position within
            // the list.
            List<?> list = this.items;
            if (list != null) {
                place = list.get(position);
            } else {
                place = null;
            }
            // County rows are leaves, so their arrow is GONE whatever the arrow settings are.
            if (place instanceof MeltaZaPlace.County) {
                MeltaZaPlace.County county = (MeltaZaPlace.County) place;
                itemViewHolder.titleView.setText(county.name);
                itemViewHolder.arrowView.setVisibility(View.GONE);
                // A fresh listener on each bind ties the recycled row to the item now at this
                // position.
                itemViewHolder.itemView.setOnClickListener(new CountyClickListener(this, county));
            } else if (place instanceof MeltaZaPlace.City) {
                MeltaZaPlace.City city = (MeltaZaPlace.City) place;
                itemViewHolder.titleView.setText(city.name);
                // INVISIBLE marks a row with no deeper level while keeping the row layout aligned,
                // and GONE applies when the account UI state turns arrows off.
                if (!AccountUiState.isArrowHidden() && AccountUiState.isArrowEnabled()) {
                    itemViewHolder.arrowView.setVisibility(city.counties != null && (!city.counties.isEmpty()) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    itemViewHolder.arrowView.setVisibility(View.GONE);
                }
                itemViewHolder.itemView.setOnClickListener(new CityClickListener(this, city));
            } else if (place instanceof MeltaZaPlace.Province) {
                MeltaZaPlace.Province province = (MeltaZaPlace.Province) place;
                itemViewHolder.titleView.setText(province.name);
                if (!AccountUiState.isArrowHidden() && AccountUiState.isArrowEnabled()) {
                    // Same arrow rule as for cities, keyed on whether the province has any cities.
                    itemViewHolder.arrowView.setVisibility(province.cities != null && (!province.cities.isEmpty()) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    itemViewHolder.arrowView.setVisibility(View.GONE);
                }
                itemViewHolder.itemView.setOnClickListener(new ProvinceClickListener(this, province));
            } else if (place instanceof MeltaZaPlace.Country) {
                MeltaZaPlace.Country country2 = (MeltaZaPlace.Country) place;
                itemViewHolder.titleView.setText(country2.name);
                if (!AccountUiState.isArrowHidden() && AccountUiState.isArrowEnabled()) {
                    // Same rule again, keyed on the country's provinces.
                    itemViewHolder.arrowView.setVisibility(country2.provinces != null && (!country2.provinces.isEmpty()) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    itemViewHolder.arrowView.setVisibility(View.GONE);
                }
                itemViewHolder.itemView.setOnClickListener(new CountryClickListener(this, country2));
            }
        }
    }

    // 单项视图托管者
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView arrowView;
        public final TextView titleView;

        public ItemViewHolder(View rootView) {
            super(rootView);
            // Both views are looked up once per inflated row, so binding only sets text,
            // visibility and the listener.
            View findViewById = rootView.findViewById(AccountIdRes.tvw_item_title);
            this.titleView = (TextView) findViewById;
            View findViewById2 = rootView.findViewById(AccountIdRes.ivw_arrow);
            this.arrowView = (ImageView) findViewById2;
        }
    }
}
