/*
 * Holds a required image string and a required link string.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class SkinTimelineNotLoginImage(
    val image:String,
    val link:String,
)
