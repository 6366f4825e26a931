/*
 * Gson model grouping cart items under one org, with the sku_info array becoming the
 * CartGoodsEntity list.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartOrgEntity(
    @SerializedName("org_id")
    val orgId: String,
    @SerializedName("org_name")
    val orgName: String,
    @SerializedName("sku_info")
    val productList: List<CartGoodsEntity>,
    @SerializedName("org_type")
    val orgType: Int,
    var selected: Boolean
) {
    /**
     * Named values for the org business type; orgType is a plain Int and is not checked against
     * these here.
     */
    companion object {
        const val ORG_BUSINESS_TYPE_NORMAL = 1
        const val ORG_BUSINESS_TYPE_SPECIAL = 2
    }
}
