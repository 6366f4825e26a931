/*
 * Flat tab record where only tab_id and tab_name are required and the rest default to null.
 */
package com.renvozo.rensarix.common.data.tab

import androidx.annotation.Keep

@Keep
data class TabEntity(
    val tab_id: String,
    var level: Int? = null,
    var deep: Int? = null,
    var icon: String? = null,
    val tab_name: String,
    val link: String? = null
)
