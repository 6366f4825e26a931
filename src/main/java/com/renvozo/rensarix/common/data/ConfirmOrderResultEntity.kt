/*
 * Carries a confirmed order's payment data, SKU list string and is_invalid flag.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class ConfirmOrderResultEntity(
    val pay_info: CommitOrderEntity,
    val sku_list: String,
    val is_invalid: Int//是否失效
)
