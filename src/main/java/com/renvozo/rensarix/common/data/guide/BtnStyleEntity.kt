/*
 * Pairs a button title with a URL, kept by @Keep.
 */
package com.renvozo.rensarix.common.data.guide

import androidx.annotation.Keep

@Keep
data class BtnStyleEntity(
    val title: String,
    val url: String
) {
}
