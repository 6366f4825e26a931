/*
 * Mutable record pairing content text with a button label and link.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class Detail(
    var button_text: String,
    var content: String,
    var link: String
)
