/*
 * Holds one keyword with its icon and link strings plus integer position and word_type values.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class KeyWordEntity(
    val keyword: String,
    val icon: String,
    val link: String,
    val position: Int,
    val word_type: Int
) {

}
