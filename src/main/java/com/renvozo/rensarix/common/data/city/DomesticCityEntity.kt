/*
 * Holds cities grouped by string key, plus a separate hot city list.
 */
package com.renvozo.rensarix.common.data.city

import androidx.annotation.Keep

@Keep
data class DomesticCityEntity(
        val city_list: Map<String, List<CityEntity>>?,
        val hot_city_list: List<CityEntity>?
)
