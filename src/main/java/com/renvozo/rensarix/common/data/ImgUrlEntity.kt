/*
 * Wraps one image URL string; @Keep shields the class from shrinking.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class ImgUrlEntity(
    val url: String
)
