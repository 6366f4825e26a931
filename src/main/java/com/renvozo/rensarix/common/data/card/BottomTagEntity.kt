/*
 * Holds one bottom tag as a name paired with an integer value.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class BottomTagEntity (
        val name: String,
        val value: Int
)
