/*
 * Holds one refund reason as a String id and title.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class RefundReason(
    val reason_id: String,
    val reason_title: String
)
