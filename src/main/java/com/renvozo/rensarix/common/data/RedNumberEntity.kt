/*
 * Carries three Int counts, which Gson reads from the JSON keys given in each @SerializedName.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RedNumberEntity(
    @SerializedName("cart_number")
    val cartRedNum: Int,
    @SerializedName("wait_pay_order_number")
    val payOrderNum: Int,
    @SerializedName("wait_remark_order_number")
    val remarkOrderNum: Int
)
