/*
 * Plain record of a recommended organization's identifiers, name, logo, address and contact phone.
 */
package com.renvozo.rensarix.common.data.guide

import androidx.annotation.Keep

@Keep
data class RecoOrgEntity(
    val org_address: String,
    val org_answer_tel: String,
    val org_id: String,
    val org_logo: String,
    val org_mt_uid: String,
    val org_name: String
)
