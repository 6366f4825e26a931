/*
 * Holds the fields of a payment request, all as strings, including amount, merchant id and
 * signature.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class PayInfo(
    val amount: String,
    val forbid_channel: String,
    val merchant_id: String,
    val notify_url: String,
    val out_pay_id: String,
    val payer_uid: String,
    val return_url: String,
    val sign: String,
    val subject: String
)
