/*
 * Pairs a search result tab's display title with an integer type code.
 */
package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

@Keep
data class SearchResultTabEntity(
    var title: String,
    var type: Int
)
