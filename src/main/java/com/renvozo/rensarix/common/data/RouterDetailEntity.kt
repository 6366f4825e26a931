/*
 * Holds one pair of required page and cName strings.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class RouterDetailEntity(
    val page: String,
    val cName: String
)
