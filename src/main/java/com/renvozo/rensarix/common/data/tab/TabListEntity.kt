/*
 * Holds a nullable list of TabEntity records in one wrapper.
 */
package com.renvozo.rensarix.common.data.tab

import androidx.annotation.Keep

@Keep
data class TabListEntity(
    val tab_list: List<TabEntity>?
)
