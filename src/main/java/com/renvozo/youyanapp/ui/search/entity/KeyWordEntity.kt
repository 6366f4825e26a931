/*
 * Holds one search keyword with its icon, link, position and type.
 */
package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

@Keep
data class KeyWordEntity(
    val keyword: String,
    val icon: String,
    val link: String,
    val position: Int,
    val word_type: Int,
)
