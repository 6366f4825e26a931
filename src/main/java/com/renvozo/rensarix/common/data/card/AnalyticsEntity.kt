/*
 * Pairs two optional EventEntity values, expo and click, and either one may be null.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class AnalyticsEntity(
        val expo: EventEntity?,
        val click: EventEntity?
)
