/*
 * Wraps a page of card entries; list defaults to empty.
 */
package com.renvozo.youyanapp.ui.data

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.card.CardEntity

@Keep
data class UserRelationBox constructor(
        val list: List<CardEntity> = emptyList()
)
