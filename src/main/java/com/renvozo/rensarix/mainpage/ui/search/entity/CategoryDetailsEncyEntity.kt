/*
 * Pairs a total count with a list of item cards.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class CategoryDetailsEncyEntity(
    val total: Int,
    val list: List<CardCategoryDetailsEncyEntity>
)
