/*
 * Holds an optional image and link pair; either may be null.
 */
package com.renvozo.rensarix.common.data.mirror

import androidx.annotation.Keep

@Keep
data class LordaZoWindowEntity(
    val image: String?,
    val link: String?
)
