/*
 * Generic response envelope; isSuccessful is true only when code equals zero.
 */
package com.renvozo.rensarix.core.net

import androidx.annotation.Keep

@Keep
data class ResWrapperEntity<out T>(
    val code: Int,
    val msg: String,
    val data: T
) {
    val isSuccessful: Boolean
        get() = code == 0
}
