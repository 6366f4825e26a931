package com.renvozo.rensarix.mainpage.ui.city.viewmodel

import android.text.TextUtils
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.city.CityEntity
import com.renvozo.rensarix.common.data.city.CityListEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.city.CityRepo
import g1.p.x

class CitySelectViewModel : BaseViewModel() {

    val allCities: x<CityListEntity> by lazy {
        x<CityListEntity>()
    }

    val searchedCities: x<List<CityEntity>> by lazy {
        x<List<CityEntity>>()
    }

    fun getCityInfo() {
        CommonUtils.launchVmRequest(this, {
            showErrorDefault()
            val entity = CityRepo.getAllCities()
            // The list is formatted before it is posted, so observers only see formatted data.
            entity.formatCityList()
            allCities.m(entity)
            showLoading()
        }, {
            showLoading()
            showLoadFailed()
        }, getStatusData())
    }

    fun searchCity(keyword: String) {
        // An empty keyword sends no request and leaves searchedCities unchanged.
        if (TextUtils.isEmpty(keyword)) return
        CommonUtils.launchVmRequest(this, {
            val list = CityRepo.getSearchedCities(keyword)
            if (list.isNotEmpty()) {
                // Each result receives the keyword before the list is posted.
                list.indices.forEach { list[it].setStyledText(keyword) }
            }
            searchedCities.m(list)
        }, {}, null)
    }

}
