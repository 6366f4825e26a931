/*
 * Loads the full city list and searches cities by keyword for a city picker, exposing results
 * through two lazily created holders, allCities and searchedCities. Both calls go through request,
 * and only getCityInfo gives it a non-empty second block, which hides loading and shows the error
 * state.
 */
package com.renvozo.youyanapp.ui.app.viewmodel

import android.text.TextUtils
import base.app.common.kit.scope.request
import com.renvozo.rensarix.common.data.city.CityEntity
import com.renvozo.rensarix.common.data.city.CityListEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.ui.app.AppRepo
import h0.r.p

/**
 * city select viewModel
 */
class CitySelectViewModel : BaseViewModel() {
    val allCities by lazy { p<CityListEntity>() }
    val searchedCities by lazy { p<List<CityEntity>>() }

    ///////////////////////////////////////////////////////////////////////////
    // search
    ///////////////////////////////////////////////////////////////////////////

    fun searchCity(keyword: String) {
        // An empty keyword returns before any request is made, so searchedCities is left
        // untouched.
        if (TextUtils.isEmpty(keyword)) {
            return
        }

        this.request({
            val cities = AppRepo.getSearchedCities(keyword)

            // highlight the keyword inside every matched city
            if (cities.isNotEmpty()) {
                // Every match is styled with the keyword before the list reaches searchedCities,
                // so observers get already highlighted items.
                for (index in cities.indices) {
                    cities[index].setStyledText(keyword)
                }
            }

            searchedCities.k(cities)
        }, {}, null)
    }

    ///////////////////////////////////////////////////////////////////////////
    // action
    ///////////////////////////////////////////////////////////////////////////

    fun getCityInfo() {
        this.request({
            showLoading()

            // formatCityList runs on the fetched list inside apply, so allCities receives the
            // formatted list itself.
            allCities.k(AppRepo.getAllCities().apply { this.formatCityList() })

            hideLoading()
        }, {
            // hideLoading is repeated here because the call after the first block's data load is
            // skipped when that block does not finish.
            hideLoading()
            showError()
        }, null)
    }
}
