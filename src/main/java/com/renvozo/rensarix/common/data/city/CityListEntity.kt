/*
 * Flattens the grouped city map into section items, one per city, each titled with its group key.
 */
package com.renvozo.rensarix.common.data.city

import androidx.annotation.Keep
import app.recycler.section.SectionItem

@Keep
data class CityListEntity(val domestic: DomesticCityEntity?,
                          var formattedCityList: MutableList<SectionItem<CityEntity>>? = mutableListOf()) {

    // 将 city_list 按分组键展开为列表项
    fun formatCityList() {
        // A missing or empty map returns early and leaves any earlier formatted list unchanged.
        if (domestic?.city_list == null || domestic.city_list.isEmpty()) return

        if (formattedCityList == null) {
            formattedCityList = mutableListOf()
        } else {
            // Clearing first means repeated calls rebuild the list instead of appending
            // duplicates.
            formattedCityList!!.clear()
        }
        domestic.city_list.forEach {
            val list = it.value
            list.forEach { city ->
                formattedCityList!!.add(
                        SectionItem<CityEntity>().apply {
                            // A key with two cities yields two items that share that title.
                            title = it.key
                            data = city
                        }
                )
            }
        }
    }
}
