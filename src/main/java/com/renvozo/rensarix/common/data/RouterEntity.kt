/*
 * Wraps a list of RouterDetailEntity entries in one data field.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class RouterEntity(
    val data: List<RouterDetailEntity>
)
