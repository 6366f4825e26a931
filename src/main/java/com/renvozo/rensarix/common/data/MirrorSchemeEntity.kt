/*
 * Pairs a nullable image with a nullable link.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class MirrorSchemeEntity(
    val image: String?,
    val link: String?
)
