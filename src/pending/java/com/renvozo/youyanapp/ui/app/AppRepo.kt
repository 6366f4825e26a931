/*
 * Suspend wrappers over the API service for city data that return only the data field of each
 * response.
 */
package com.renvozo.youyanapp.ui.app

import com.renvozo.rensarix.common.data.city.CityEntity
import com.renvozo.rensarix.common.data.city.CityListEntity
import com.renvozo.youyanapp.api.APIServicesHolder

object AppRepo {

    suspend fun getAllCities(): CityListEntity {
        val resp = APIServicesHolder.apiService().fetchAllCities()
                .data
        return resp
    }

    suspend fun getSearchedCities(keyword: String): List<CityEntity> {
        val resp = APIServicesHolder.apiService()
                .searchCities(keyword)
                .data

        // A null list becomes an empty list, so this method never returns null.
        return resp.list ?: listOf()
    }
}
