/*
 * Holds an organization's address, phone, name, ids, logo and status.
 */
package com.renvozo.rensarix.common.data

/**
 * Only org_status is a var, so it alone can change after construction.
 */
data class HosInfoEntity(
    /**
     * 详细地址
     */
    val org_address_detail: String,

    val org_answer_tel: String,
    /**
     * 机构名称
     */
    val org_name: String,
    /**
     * 机构id
     */
    val org_id: Long,

    val org_mt_uid: String,

    val org_logo: String,

    var org_status: Int
)
