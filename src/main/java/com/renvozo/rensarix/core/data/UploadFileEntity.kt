/*
 * Carries one upload's success flag, integer result code and resulting URL string.
 */
package com.renvozo.rensarix.core.data

import androidx.annotation.Keep

@Keep
data class UploadFileEntity(
    val isSucc: Boolean, val code: Int,
    val url: String
)
