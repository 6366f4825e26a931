/*
 * Lets the user pick a place from a country, province and city hierarchy loaded for the current
 * language, then returns the choice to the caller. onCreate chooses the phone or tablet top bar
 * and loads the shared country list from CountryRepository under its lock. It then resets
 * CityPickerViewModel's state and walks the list to restore any country, province and city passed
 * in the intent. The view model's adapter shows the deepest restored level, and back presses go
 * through goBack before the default handling. When placeLiveData emits, the activity sets its
 * result and finishes.
 */
package com.renvozo.library.account.city.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.library.account.R
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.city.util.MeltaZaPlace
import i.a.c.a.q.adapter.CityPickerViewModel
import i.a.c.a.q.data.CountryRepository
import com.renvozo.library.account.util.AccountLanauageUtil
import app.account.ui.AccountUiState
import com.renvozo.library.account.widget.MeltaZaMDTopBarView
import com.renvozo.library.account.widget.MeltaZaTopBar

class MeltaZaChooseCityActivity : BaseMeltaZaActivity(), HasDefaultViewModelProviderFactory {

    /**
     * ViewModelProvider(this) uses this factory, so CityPickerViewModel can be built with the
     * Application, which the getApplication call below needs.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(
            application
        )
    }

    private val viewModel: CityPickerViewModel by lazy {
        ViewModelProvider(this).get(
            CityPickerViewModel::class.java
        )
    }

    /**
     * The default back behaviour, which finishes the activity, runs only when goBack returns
     * false.
     */
    override fun onBackPressed() {
        if (!viewModel.goBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meltaza_choose_city)

        val topBar = findViewById<View>(R.id.topbar) as MeltaZaTopBar
        val topBarMD = findViewById<View>(R.id.meltaza_topbar_md) as MeltaZaMDTopBarView
        val recyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView

        topBar.setTitle(resources.getString(R.string.meltaza_area))
        // Both top bars call onBackPressed, so their taps also pass through goBack.
        topBar.setOnClickListener {
            onBackPressed()
        }

        topBarMD.setOnLeftClickListener {
            onBackPressed()
        }

        // On tablets the list is placed below the tablet top bar; on phones its layout rules stay
        // as inflated.
        if (AccountUiState.isTablet) {
            topBar.visibility = View.GONE
            topBarMD.visibility = View.VISIBLE
            val layoutParams = recyclerView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.BELOW, topBarMD.id)
            recyclerView.layoutParams = layoutParams
        } else {
            topBarMD.visibility = View.GONE
            topBar.visibility = View.VISIBLE
        }

        // Each extra is null when absent; a province is only searched for inside the matched
        // country, and a city only inside the matched province.
        val selectCountry: MeltaZaPlace.Country? =
            intent.getParcelableExtra<MeltaZaPlace.Country>("country")
        val selectProvince: MeltaZaPlace.Province? =
            intent.getParcelableExtra<MeltaZaPlace.Province>("province")
        val selectCity: MeltaZaPlace.City? =
            intent.getParcelableExtra<MeltaZaPlace.City>("city")

        // Defaults to false, so the list follows the language unless the caller asks for the
        // China-only data.
        val isChinaOnly = intent.getBooleanExtra("china_only", false)
        val app: Application = viewModel.getApplication<Application>()
        // Pick the place list for the current language and load it into that list
        val places: List<MeltaZaPlace.Country> = synchronized(CountryRepository.lock) {
            val language = AccountLanauageUtil.getLanguage()
            val loaded: List<MeltaZaPlace.Country>
            if (isChinaOnly) {
                loaded = CountryRepository.chinaCountries
                CountryRepository.loadCountries(app, loaded, "MeltaZa_ChinaCityCode_CN")
            } else if ("zh-Hans".equals(language, ignoreCase = true)) {
                loaded = CountryRepository.cnCountries
                CountryRepository.loadCountries(app, loaded, "MeltaZa_CityCode_CN")
            } else if ("zh-Hant".equals(language, ignoreCase = true)) {
                loaded = CountryRepository.twCountries
                CountryRepository.loadCountries(app, loaded, "MeltaZa_CityCode_TW")
            } else if ("zh-Hant-HK".equals(language, ignoreCase = true)) {
                loaded = CountryRepository.twCountries
                CountryRepository.loadCountries(app, loaded, "MeltaZa_CityCode_TW")
            } else {
                loaded = CountryRepository.enCountries
                CountryRepository.loadCountries(app, loaded, "MeltaZa_CityCode_EN")
            }
            loaded
        }
        // The view model outlives activity recreation, so its list and selections are reset before
        // being refilled; without this, countries would be added twice.
        viewModel.countries.clear()
        viewModel.selectedCountry = null
        viewModel.selectedProvince = null
        viewModel.selectedCity = null

        // Items shown for the deepest preselected level
        var items: List<*>? = places
        // A level that matches but has no children is cleared again, and the parent's list is
        // shown instead. Example: the country and province match, but the matching city has no
        // counties. selectedCity goes back to null, and items ends as that province's cities. An
        // unmatched id leaves that level's list in place.
        if (selectCountry != null) {

            for (country in places) {
                if (country.id == selectCountry.id) {
                    viewModel.selectedCountry = country
                    val provinces = country.provinces
                    if (provinces.isNullOrEmpty()) {
                        viewModel.selectedCountry = null
                        items = places
                        continue
                    }
                    items = provinces

                    // With no province given, the matched country's provinces are shown.
                    if (selectProvince == null) {
                        continue
                    }

                    var provinceItems: List<*>? = provinces
                    for (province in provinces) {
                        if (province.id == selectProvince.id) {
                            viewModel.selectedProvince = province
                            val cities = province.cities
                            if (cities.isNullOrEmpty()) {
                                viewModel.selectedProvince = null
                                provinceItems = provinces
                                continue
                            }
                            provinceItems = cities

                            if (selectCity != null) {
                                var cityItems: List<*>? = cities
                                for (city in cities) {
                                    if (city.id == selectCity.id) {
                                        viewModel.selectedCity = city
                                        val counties = city.counties
                                        if (counties.isNullOrEmpty()) {
                                            viewModel.selectedCity = null
                                            cityItems = cities
                                            continue
                                        }
                                        cityItems = counties
                                    }
                                }
                                // Reached whether or not a city matched; with no match, cityItems
                                // is still the province's cities.
                                provinceItems = cityItems
                            }
                        }
                    }
                    items = provinceItems
                }
            }

        }

        when {
            // A restored country shows the deepest list found; in China-only mode, countries keeps
            // just that one country.
            viewModel.selectedCountry != null -> {
                viewModel.adapter.items = items
                viewModel.adapter.notifyDataSetChanged()
                if (isChinaOnly) {
                    viewModel.countries.add(viewModel.selectedCountry!!)
                } else {
                    viewModel.countries.addAll(places)
                }
            }

            // With a single country and nothing restored, that country is selected automatically
            // and its provinces are shown directly.
            places.size == 1 -> {
                viewModel.selectedCountry = places[0]
                viewModel.adapter.items = viewModel.selectedCountry?.provinces
                viewModel.adapter.notifyDataSetChanged()
                viewModel.countries.addAll(places)
            }

            else -> {
                // Otherwise the full country list is the starting level.
                viewModel.countries.addAll(places)
                viewModel.adapter.items = viewModel.countries
                viewModel.adapter.notifyDataSetChanged()
            }
        }


        recyclerView.adapter = viewModel.adapter
        val itemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(this, R.drawable.meltaza_list_divider)
            ?.let {
                itemDecoration.setDrawable(it)
            }
        recyclerView.addItemDecoration(itemDecoration)

        // A non-null place returns RESULT_OK with the place under "place" and the launching
        // intent's data echoed back. A null value cancels, and the activity finishes in both
        // cases.
        viewModel.placeLiveData.observe(this, Observer {
            if (it != null) {
                val data = Intent()
                data.putExtra("place", it)
                data.data = intent.data
                setResult(Activity.RESULT_OK, data)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        })
    }

    companion object
}
