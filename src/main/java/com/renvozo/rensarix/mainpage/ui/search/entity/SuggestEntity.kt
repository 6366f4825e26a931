/*
 * Immutable pair of a keyword string and its highlight string.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class SuggestEntity(
    val keyword: String,
    val highlight: String
)
