/*
 * Holds one session's organisation and user ids, logo, nickname, integer status and type codes,
 * and an editable intro.
 */
package com.renvozo.rensarix.im.api

import androidx.annotation.Keep

@Keep
data class IMDataSession(
        val org_id: Long = 0,
        val logo: String,
        val mt_uid: Long,
        val nick_name: String,
        val status: Int,
        val collect_status: Int,
        val auth_type: Int,
        val user_type: Int,
        var user_intro: String
) {
    /**
     * The printed form lists every field except user_intro.
     */
    override fun toString(): String {
        return "IMDataSession(org_id=$org_id, logo='$logo', mt_uid=$mt_uid, nick_name='$nick_name', status=$status, collect_status=$collect_status, auth_type=$auth_type, user_type=$user_type)"
    }
}
