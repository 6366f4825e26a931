/*
 * Holds a user's mt_uid, nickname and avatar as immutable, non-null strings.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class UserInfo(
        val mt_uid: String,
        val nickname: String,
        val avatar: String
)
