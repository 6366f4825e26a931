/*
 * Wraps a nullable flat list of cities with no grouping.
 */
package com.renvozo.rensarix.common.data.city

import androidx.annotation.Keep

@Keep
data class CityOnlyListEntity(
        val list: List<CityEntity>?
)
