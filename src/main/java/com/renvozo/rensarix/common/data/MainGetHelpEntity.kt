/*
 * Gson's SerializedName maps the customer_service_url field onto targetUrl; @Keep preserves the
 * class.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MainGetHelpEntity(
    @SerializedName("customer_service_url")
    val targetUrl: String,
)
