/*
 * Groups a list of KeyWordEntity items under a title and a type string.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class SearchHisEntity(
    val list: List<KeyWordEntity>,
    val title: String,
    val type: String
) {

}
