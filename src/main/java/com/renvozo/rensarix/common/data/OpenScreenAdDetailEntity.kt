/*
 * Gson model for one open-screen ad, mapping snake_case JSON keys onto Kotlin property names.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept so that shrinking leaves the reflectively read fields intact.
 */
@Keep
data class OpenScreenAdDetailEntity(
    @SerializedName("custom_sub_id")
    val id: String,
    @SerializedName("source_url")
    val imgUrl: String,
    @SerializedName("target_url")
    val targetUrl: String,
    @SerializedName("material_id")
    val materialId: String
)
