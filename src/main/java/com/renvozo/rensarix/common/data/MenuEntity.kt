/*
 * A named menu item whose mutable isSelect flag starts false.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class MenuEntity(
    val name: String,
    var isSelect: Boolean = false
)
