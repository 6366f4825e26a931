/*
 * Bundles a review record with its product and the reviewing user's info.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class OrderEvaluateDetailEntity(
    val remark_info: OrderEvaluateEntity,
    val product_info: GoodsEntity,
    val user_info: UserInfo
)
