/*
 * Holds an organization's data for a session; only org_intro can be changed after creation.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class SessionOrgEntity(
    val org_id: Long,
    val logo: String,
    val mt_uid: Long,
    val nick_name: String,
    val status: Int,
    val org_type: Int,
    val is_official_org: Int,
    var org_intro: String
 ) {

    /**
     * USER_TYPE and AUTH_TYPE codes reuse the values 0 to 2 with different meanings: 1 means
     * official org in one set and normal org in the other.
     */
    companion object {
        const val USER_TYPE_NORMAL = 0
        const val USER_TYPE_NOT_OFFICIAL_ORG = 2
        const val USER_TYPE_OFFICIAL_ORG = 1

        /**
         * 普通用户
         */
        const val AUTH_TYPE_NORMAL = 0
        /**
         * 普通机构
         */
        const val AUTH_TYPE_NORMAL_ORG = 1
        /**
         * VIP 机构
         */
        const val AUTH_TYPE_VIP_ORG = 2
    }
}
