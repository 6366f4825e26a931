/*
 * Pairs a URL with a title, kept intact by @Keep.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class LicensingEntity(
    val url: String,
    val title: String,
)
