/*
 * Wraps a single details string; @Keep stops code shrinking from removing or renaming it.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class EncyDetailExplainEntity(
    val details: String
)
