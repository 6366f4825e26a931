/*
 * Banner record of four strings, kept by @Keep from being stripped by code shrinking.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class BannerEntity(
    val banner_id: String,
    val source_url: String,
    val target_url: String,
    val material_id: String
)
