/*
 * Holds an organization's contact and display fields; org_status is the only mutable property.
 */
package com.renvozo.rensarix.common.data

data class QualityHosInfoEntity(
    val org_address_detail: String,
    val org_answer_tel: String,
    val org_name: String,
    val org_id: Long,
    val org_mt_uid: String,
    val org_logo: String,
    var org_status: Int
)
