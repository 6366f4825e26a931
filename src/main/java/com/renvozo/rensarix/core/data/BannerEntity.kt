/*
 * Pairs a banner image string with the link string it opens.
 */
package com.renvozo.rensarix.core.data

import androidx.annotation.Keep

@Keep
data class BannerEntity(
    val image: String,
    val link: String
)
