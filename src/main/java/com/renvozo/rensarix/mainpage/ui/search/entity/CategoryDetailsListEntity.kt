/*
 * Holds two lists together: tab entries as LevelData, plus site entries.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class CategoryDetailsListEntity(
    var tab_list: List<LevelData>,
    var site_list: List<SiteList>
)
