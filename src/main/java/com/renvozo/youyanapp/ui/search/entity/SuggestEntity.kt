/*
 * Holds one search suggestion: a keyword plus a separate highlight string, both read-only.
 */
package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

@Keep
data class SuggestEntity(
    val keyword: String,
    val highlight: String
)
