/*
 * Unwraps city responses from APIServices.cityService, handing callers only the data payload.
 */
package com.renvozo.rensarix.mainpage.ui.city

import com.renvozo.rensarix.common.data.city.CityEntity
import com.renvozo.rensarix.common.data.city.CityListEntity
import com.renvozo.rensarix.common.net.APIServices

object CityRepo {
    suspend fun getAllCities(): CityListEntity {
        return APIServices.cityService.getCityList().data
    }

    suspend fun getSearchedCities(keyword: String): List<CityEntity> {
        val list = APIServices.cityService.searchCityList(keyword)
        // A missing result list becomes empty, so callers need no null check.
        return list.data.list ?: emptyList()
    }
}
