/*
 * Holds a solution card's texts, price and tags; top tags are plain strings while bottom tags use
 * BottomTagEntity.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardSolutionEntity(
        val title: String?,
        val sub_title: String?,
        val image: String?,
        val desc: String?,
        val price: Double,
        val top_tags: List<String>?,
        val bottom_tags: List<BottomTagEntity>?,
        val view_number: String? /* 浏览量*/
) : CardCommonEntity()
