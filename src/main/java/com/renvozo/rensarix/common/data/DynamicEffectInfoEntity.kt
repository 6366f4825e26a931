/*
 * Holds four integer settings for a dynamic effect; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class DynamicEffectInfoEntity(
    val wait_effect_show: Int,

    val show_limit: Int,

    val show_time: Int,

    val time_range: Int
)
