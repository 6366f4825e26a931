/*
 * Wraps a list of ad items with a time amount and its unit string, where time_unit maps to
 * timeUnit.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpenScreenAdEntity(
    val list: List<OpenScreenAdDetailEntity>,
    val time: Long,
    @SerializedName("time_unit")
    val timeUnit: String
)
