/*
 * Holds an upload result as a success flag, a numeric code and a URL.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class UploadFileEntity(
        val isSucc: Boolean,
        val code: Int,
        val url: String
)
