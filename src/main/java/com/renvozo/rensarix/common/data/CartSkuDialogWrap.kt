/*
 * Gson model for a SKU dialog; orgList is declared nullable, param is not.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartSkuDialogWrap(
    @SerializedName("org_list")
    val orgList: List<CartSkuOrgEntity>?,
    val param: List<CartSkuEntity>
)
