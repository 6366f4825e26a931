/*
 * Gson model pairing a status code with its status_msg text.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartInvalidEntity(
    val status: Int,
    @SerializedName("status_msg")
    val statusMessage: String
)
