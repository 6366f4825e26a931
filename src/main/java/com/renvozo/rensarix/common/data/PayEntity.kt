/*
 * Pairs payment content text with its payment parameters in PayInfo.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class PayEntity(
    val pay_content: String,
    val pay_info: PayInfo
)
