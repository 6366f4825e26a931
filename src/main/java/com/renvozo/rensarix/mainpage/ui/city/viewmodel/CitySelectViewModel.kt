/*
 * Loads the full city list and keyword search results through CityRepo and publishes each on its
 * own LiveData for observers. Both requests run through CommonUtils.launchVmRequest, but only the
 * full load passes statusData.
 */
package com.renvozo.rensarix.mainpage.ui.city.viewmodel

import android.text.TextUtils
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.city.CityEntity
import com.renvozo.rensarix.common.data.city.CityListEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.city.CityRepo
import androidx.lifecycle.MutableLiveData

class CitySelectViewModel : BaseViewModel() {

    val allCities: MutableLiveData<CityListEntity> by lazy {
        MutableLiveData<CityListEntity>()
    }

    val searchedCities: MutableLiveData<List<CityEntity>> by lazy {
        MutableLiveData<List<CityEntity>>()
    }

    fun getCityInfo() {
        CommonUtils.launchVmRequest(this, {
            showErrorDefault()
            val entity = CityRepo.getAllCities()
            // Formatting happens before setValue, so observers never receive the unformatted list.
            entity.formatCityList()
            allCities.setValue(entity)
            showLoading()
        }, {
            showLoading()
            showLoadFailed()
        }, statusData)
    }

    fun searchCity(keyword: String) {
        // An empty keyword starts no request and leaves searchedCities unchanged.
        if (TextUtils.isEmpty(keyword)) return
        CommonUtils.launchVmRequest(this, {
            val list = CityRepo.getSearchedCities(keyword)
            if (list.isNotEmpty()) {
                // Each result gets the keyword applied before the list is published.
                list.indices.forEach { list[it].setStyledText(keyword) }
            }
            searchedCities.setValue(list)
        }, {}, null)
    }

}
