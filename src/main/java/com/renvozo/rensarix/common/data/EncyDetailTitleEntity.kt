/*
 * Wraps one title string; @Keep stops code shrinking from removing or renaming it.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class EncyDetailTitleEntity(
    val title: String
)
