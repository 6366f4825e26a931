/*
 * Gson model of the whole cart page: valid items grouped by org, invalid entries in a separate
 * list, and a coupon_button flag.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartPageEntity(
    @SerializedName("normal_list")
    val normal: List<CartOrgEntity>,
    @SerializedName("invalid_list")
    val unable: List<CartUnableEntity>,
    @SerializedName("coupon_button")
    val isShowCouponBtn: Boolean
)
