/*
 * Pairs a list of OrgProductData entries with a list of RefundReason entries.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class RefundMoneyEntity(
    val org_product_data: List<OrgProductData>,
    val refund_reason: List<RefundReason>
)
