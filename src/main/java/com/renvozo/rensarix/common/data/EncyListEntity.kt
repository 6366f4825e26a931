/*
 * Wraps the list of encyclopedia project groups and carries @Keep.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class EncyListEntity(
    val list: List<EncyclopediaProject>
)
